/*
 * Turns a picked-contact URI into a map holding a status id and label, the contact's phone
 * numbers, name, id and photo. readContact reads the first row of that URI. When the row says the
 * contact has numbers, it queries the same URI again, filtered by the row's id. The number of rows
 * returned picks the branch: one row, several rows (numbers deduplicated and labelled), or none.
 * loadContactPhoto decodes the contact's photo through CallerPhotoUtil for each branch that needs
 * a picture. Both cursors are closed before the map is returned.
 */
package app.schedule.alarm;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import app.schedule.CallerPhotoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactReader {

    /**
     * Columns for the first query; readContact reads DISPLAY_NAME, _ID, HAS_PHONE_NUMBER, NUMBER
     * and CONTACT_ID from it by column name, not by position.
     */
    final String[] projection = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Contacts.Photo.PHOTO_ID,
            ContactsContract.Contacts.PHOTO_FILE_ID,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.Contacts.LOOKUP_KEY
    };

    /**
     * Builds the contact URI by appending the numeric id, then decodes the photo stream. It
     * returns null when the provider has no photo or the read throws IOException. contactId must
     * be a decimal string, because Long.valueOf throws NumberFormatException otherwise, and that
     * exception is not caught here.
     */
    private Bitmap loadContactPhoto(Context mContext, String contactId) {
        Bitmap photo = null;

        try {
            InputStream inputStream = ContactsContract.Contacts
                    .openContactPhotoInputStream(mContext.getContentResolver(),
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                    Long.valueOf(contactId)));

            if (inputStream != null) {
                // The stream is closed only after the bitmap has been decoded and passed through
                // processContactPhoto.
                photo = CallerPhotoUtil.processContactPhoto(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e("ContactService", "Could not fetch contact", e);
        }

        return photo;
    }

    /**
     * On a normal return the map always holds all nine keys, though most values may be null.
     * itemId and itemName are the status pair: pick_contact_success, pick_contact_not_valid,
     * pick_contact_could_not_fetch, or both null when the contact has no number.
     */
    public Map<String, Object> readContact(Uri contactData, ContentResolver contentResolver, Context mContext) {
        String itemId = null;
        String itemName = null;
        String firstContactName = null;
        Map<String, Object> readedInformation = new HashMap<>();
        // No selection here; the URI alone picks the row or rows, and only the first row is read.
        Cursor cursor = contentResolver.query(contactData, projection, null, null, null);
        List<String> phoneNumbers = new ArrayList<>();
        Cursor contactCursor = null;

        try {
            String contactName = null;
            Bitmap photo = null;
            Bitmap tempProfilePhoto = null;
            String contactId = null;
            String firstPhoneNumber = null;

            // A null or empty cursor marks the pick invalid and leaves phoneNumbers empty.
            if (cursor != null && cursor.moveToFirst()) {

                // getColumnIndex returns -1 for a missing column, so the name is read only when
                // the column exists.
                int nameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                if (nameColumnIndex >= 0) {
                    contactName = cursor.getString(nameColumnIndex);
                    firstContactName = contactName;
                }
                String _id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                firstPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The first row's number is stored right away; the several-rows branch clears it
                // and rebuilds the list.
                phoneNumbers.add(firstPhoneNumber);
                itemId = "pick_contact_success";
                itemName = "Contact Picked Success";

                // HAS_PHONE_NUMBER holds the text "1" when the contact has at least one number.
                if (hasNumber.equals("1")) {
                    // Second query on the same URI, with all columns, limited to rows whose
                    // CONTACT_ID equals the first row's _id.
                    contactCursor = contentResolver.query(contactData, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + _id, null, null);

                    // One matching row: its CONTACT_ID becomes contactId, and a value of zero or
                    // less gives null.
                    if (contactCursor != null && contactCursor.getCount() == 1) {
                        contactCursor.moveToFirst();
                        Long rowContactId = contactCursor.getLong(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        contactId = rowContactId > 0 ? String.valueOf(rowContactId) : null;
                        tempProfilePhoto = loadContactPhoto(mContext, contactId);
                        contactCursor.close();
                    } else if (contactCursor != null && contactCursor.getCount() > 1) {
                        contactCursor.moveToFirst();
                        phoneNumbers.clear();
                        List<String> listedNumbers = new ArrayList<>();

                        // Several numbers: list them as "<type label>: <number>"
                        do {
                            String phoneNumber = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s+", "").replaceAll("-", "");

                            if (!listedNumbers.contains(phoneNumber)) {
                                listedNumbers.add(phoneNumber);
                                int type = contactCursor.getInt(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                phoneNumbers.add(mContext.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type)) + ": " + phoneNumber);
                            }
                        } while (contactCursor.moveToNext());

                        // If deduplication leaves one entry, the number is cut back out after ": "
                        // ("Mobile: 5551234" gives "5551234"); with two or more, firstPhoneNumber
                        // is null.
                        if (phoneNumbers.size() == 1) {
                            firstPhoneNumber = phoneNumbers.get(0).split(": ")[1];
                        } else {
                            firstPhoneNumber = null;
                        }

                        // In this branch the photo comes from the first row's _id, and contactId
                        // stays null.
                        tempProfilePhoto = loadContactPhoto(mContext, _id);
                        contactCursor.close();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tempProfilePhoto = loadContactPhoto(mContext, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
                    } else {
                        itemId = "pick_contact_could_not_fetch";
                        itemName = "Contact could not fetched";
                        firstPhoneNumber = null;
                    }
                } else {
                    // Without a number the status pair is null, but phoneNumbers still holds
                    // whatever the first row's NUMBER column gave.
                    itemId = null;
                    itemName = null;
                    firstPhoneNumber = null;
                }

                // "photo" and "tempProfilePhoto" end up as the same bitmap reference.
                photo = tempProfilePhoto;
            } else {
                itemId = "pick_contact_not_valid";
                itemName = "Invalid Contact";
            }

            readedInformation.put("itemId", itemId);
            readedInformation.put("itemName", itemName);
            readedInformation.put("phoneNumbers", phoneNumbers);
            readedInformation.put("contactName", contactName);
            readedInformation.put("contactId", contactId);
            readedInformation.put("firstContactName", firstContactName);
            readedInformation.put("firstContactNumber", firstPhoneNumber);
            readedInformation.put("photo", photo);
            readedInformation.put("tempProfilePhoto", tempProfilePhoto);
        } finally {
            // The outer cursor is closed here on every path, including exceptions. Each
            // contactCursor is closed inside the branch that reads it, or here on the other paths.
            if (cursor != null) {
                cursor.close();
            }
            if (contactCursor != null && !contactCursor.isClosed()) {
                contactCursor.close();
            }
        }

        return readedInformation;
    }

}
