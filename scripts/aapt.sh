#!/usr/bin/env bash
# Maven generate-sources step (see pom.xml). Input: the AARs that maven-dependency-plugin copied
# to target/aar/<scope>/ (support-library ones jetified first). Output:
#   target/classes, target/test-classes  the AARs' classes (compile/runtime scope, test scope)
#   target/generated-sources/r           R.java for the app and for every AAR package
#   target/resources.ap_                 the compiled resources (resources.arsc) Robolectric loads
#   target/test-classes/com/android/tools/test_config.properties  tells Robolectric where they are
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target gen=$base/target/generated-sources/r symbols=$base/target/aar/symbols
manifest=$base/src/main/AndroidManifest.xml
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
package_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

bash "$base/scripts/ensure-aapt.sh"
bash "$base/scripts/jetify.sh"

res=() assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
rm -rf "$symbols" "$gen" && mkdir -p "$symbols" "$gen"
for aar in "$target"/aar/*/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  # unpacked, the .aar goes: a stale version left by a dependency change cannot come back
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir" && rm "$aar"
  case $aar in */test/*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit 1 is a warning (crashreport ships an empty classes.jar)
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$classes" || [ $? -eq 1 ]; }
  done
  [ "$classes" = "$target/classes" ] || continue
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    # aapt v1 predates the <id name="x"/> shorthand (lifecycle >= 2.3, savedstate >= 1.1 use it)
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
  fi
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  [ -s "$dir/R.txt" ] && cat "$dir/R.txt" >> "$symbols/$(package_of "$dir/AndroidManifest.xml")"
done

# the app's res first (it wins), the AARs' as overlays; R.java for the app, every id in target/R.txt
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$FRAMEWORK_RES" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"

# An AAR carries no R.class, yet its code reads <its package>.R: write one for each AAR package,
# with the symbols its R.txt lists and the ids aapt gave them above. (aapt's --extra-packages would
# copy the whole R into every package: 15x the source, +4 s of javac.)
for f in "$symbols"/*; do
  [ -e "$f" ] || continue
  pkg=${f##*/}
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { id = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", id); ids[$2 " " $3] = id; next }
    seen[$2 " " $3]++ { next }
    !(($2 " " $3) in ids) { missing++; next }
    { body[$2] = body[$2] "    public static final " $1 " " $3 " = " ids[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) print "  public static final class " t " {\n" body[t] "  }"
          print "}"
          if (missing) print "aapt.sh: " missing " symbols of " pkg ".R are in no linked resource, left out" > "/dev/stderr" }
  ' "$target/R.txt" "$f" > "$gen/${pkg//.//}/R.java"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$(package_of "$manifest")
PROPS

# the compile class path, for compiling single files by hand (javac -cp "$(cat target/cp.txt)")
grep -o "[^:]*lombok[^:]*\.jar" "$target/deps.cp" > "$target/lombok.txt" || true
{ printf '%s' "$target/classes:"; cat "$target/deps.cp"; } > "$target/cp.txt"
