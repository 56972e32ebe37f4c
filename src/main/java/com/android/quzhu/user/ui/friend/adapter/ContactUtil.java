/*
 * Reads the device's contacts from the Android contacts provider into a map of SortModel objects.
 * getAllCallRecords walks every contact in the order given by "display_name COLLATE LOCALIZED
 * ASC". For each contact it runs a second query for the phone number, then calls getPhoto for the
 * avatar. Each cursor is closed once it has been read. The map is a HashMap, so the name order
 * from the query is lost; callers must sort the values themselves. The sortLetters field is never
 * filled here, and inviteEnum keeps its default.
 */
package com.android.quzhu.user.ui.friend.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class ContactUtil {

  /**
   * Contacts whose HAS_PHONE_NUMBER is 0 are still added, with a null phone. Each contact causes
   * two extra provider queries, one for the phone and one for the photo.
   */
  @SuppressLint("Range")
  public static Map<String, SortModel> getAllCallRecords(Context context) {
    Map<String, SortModel> contactList = new HashMap<String, SortModel>();
    Cursor mCursors = context.getContentResolver()
        .query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
            "display_name COLLATE LOCALIZED ASC");
    if (mCursors.moveToFirst()) {
      do {
        String contactId = mCursors.getString(mCursors.getColumnIndex(ContactsContract.Contacts._ID));
        String name = mCursors.getString(
            mCursors.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

        Cursor phones = null;
        int phone = mCursors.getInt(
            mCursors.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        String phoneNum = null;
        if (phone > 0)// 判断有无电话号码
        {
          // 表示联系人有一个或者多个电话号码 查询电话表 取出该联系人的所有电话
          // 获得联系人的电话号码列表
          phones = context.getContentResolver().query(
              ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
              null,
              ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                  + contactId, null, null);
          // Only the first phone row is kept, even when the contact has several numbers.
          if (phones.moveToFirst()) {
            phoneNum = phones.getString(phones
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
          }
          phones.close();
        }
        SortModel sortModel = new SortModel();
        sortModel.phone = phoneNum;
        sortModel.name = name;
        Bitmap bitmap = getPhoto(context.getContentResolver(), contactId);
        sortModel.bitmap = bitmap;
        // A repeated display name is given a key with the contact id appended, so the earlier
        // entry is not overwritten. For example, a second "Ann" with id 42 is stored under
        // "Ann#42".
        String key = contactList.containsKey(name) ? name + "#" + contactId : name;
        contactList.put(key, sortModel);
      } while (mCursors.moveToNext());
    }
    mCursors.close();
    return contactList;
  }

  /**
   * Selects the contact's Data rows of the photo MIME type, bound to the contact id. It decodes
   * the PHOTO blob of the first row only. It returns null when there is no row, when the blob is
   * null, or when the cursor itself is null.
   */
  @SuppressLint("Range")
  public static Bitmap getPhoto(ContentResolver contentResolver, String contactId) {
    Bitmap photoBitmap = null;
    String[] projection = new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO};
    Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
        projection,
        ContactsContract.Data.CONTACT_ID + "=?" + " AND "
            + ContactsContract.CommonDataKinds.Photo.MIMETYPE + "='"
            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
        new String[]{String.valueOf(contactId)}, null);
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        byte[] photoBytes = cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
        if (photoBytes != null) {
          photoBitmap = BitmapFactory.decodeByteArray(photoBytes,
              0, photoBytes.length);
        }
      }
      cursor.close();
    }
    return photoBitmap;
  }
}
