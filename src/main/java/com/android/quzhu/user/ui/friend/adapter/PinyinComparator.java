/*
 * Orders SortModel objects by sortLetters. "@" always sorts first and "#" always sorts last; other
 * letters compare as strings, so "A" comes before "B".
 */
package com.android.quzhu.user.ui.friend.adapter;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

  @Override
  public int compare(SortModel o1, SortModel o2) {
    if (o1.sortLetters.equals(o2.sortLetters)) {
      return 0;
    } else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
      return -1;
    } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
      return 1;
    } else {
      return o1.sortLetters.compareTo(o2.sortLetters);
    }
  }

}
