/*
 * Extracts the first PHOTO of a card as a ContactsData.Photo holding its binary data, or returns
 * null when the card has no photos.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.isAvailableList;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.property.BinaryProperty;
import ezvcard.property.Photo;

import java.util.List;

public class VCardPhotoMapper {
    private VCardPhotoMapper() {
        // private constructor
    }

    @Nullable
    public static ContactsData.Photo getPhoto(VCard vCard) {
        List<Photo> photoList = vCard.getPhotos();

        if (!isAvailableList(photoList)) {
            return null;
        }

        // Later photos are ignored, and only the binary data from getData is copied; no other
        // property of the photo is carried over.
        BinaryProperty<?> photo = photoList.get(0);

        return ContactsData.Photo.builder()
                .photoBlob(photo.getData())
                .build();
    }
}
