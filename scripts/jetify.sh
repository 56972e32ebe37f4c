#!/usr/bin/env bash
# Run by scripts/aapt.sh: bga-banner and material-calendarview are built on the old support library;
# the jetifier rewrites them (classes, resources, manifest) into androidx AARs in place.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
repo=${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}
args=()
for aar in "$target"/aar/compile/bga-banner-*.aar "$target"/aar/compile/material-calendarview-*.aar; do
  [ -e "$aar" ] || continue
  args+=("$aar" "${aar%.aar}.jetified.aar")
done
[ ${#args[@]} -gt 0 ] || exit 0
[ -s "$target/jetifier.cp" ] || mvn -B -q -f "$base/scripts/jetify/pom.xml" -Dmaven.repo.local="$repo" \
  dependency:build-classpath -Dmdep.outputFile="$target/jetifier.cp" >/dev/null
java -cp "$(cat "$target/jetifier.cp")" "$base/scripts/jetify/Jetify.java" "${args[@]}"
for ((i = 0; i < ${#args[@]}; i += 2)); do mv "${args[i+1]}" "${args[i]}"; done
