/*
 * Models a user profile: id, name, contact data, avatar URLs in several sizes, sex, location,
 * verification, a ranking count and a session key. As a CacheEntry it gives its id string as the
 * key and the avatar Bitmap as the value, and reports itself recycled when BitmapUtils finds that
 * bitmap not valid. Equality goes by id, and id 0 never matches. Two static helpers map the
 * numeric sex code to a localized label and back.
 */
package com.vellano.picsns.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.vellano.picsns.R;
import com.vellano.picsns.core.weakcache.CacheEntry;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.Identifiable;

import java.io.Serializable;

public final class User extends Timestamped implements Identifiable, CacheEntry, Serializable {
    private long id;
    private String name;
    private String phoneNumber;
    private String mail;
    /**
     * Java serialization skips transient fields, so a deserialized User comes back with a null
     * avatar.
     */
    private transient Bitmap avatar;
    private String faceIcon;
    private String bio;
    private String smallFaceIcon;
    /**
     * getGenderLabel reads this code: 0, 1 and 2 each have their own label, and any other value
     * gets the same label as 0.
     */
    private int sex;
    private boolean verified;
    private String phoneCountryCode;
    private String birthday;
    /**
     * Starts as "" rather than null, but setSecretKey can still store null.
     */
    private String secretKey = "";
    private String province;
    private String city;

    private String originalFaceIcon;

    /**
     * The middle-size avatar URL (middlefaceicon).
     */
    private String middleFaceIcon;

    /**
     * The user's count in a ranking (a tag's rank list).
     */
    private int count;

    public User() { }

    public User(long id, String name, String faceIcon) {
        this.id = id;
        this.name = name;
        this.faceIcon = faceIcon;
    }

    /**
     * Copies only id, name, faceIcon, bio and verified. Every other field takes its default, so
     * secretKey is "" and avatar is null. A null argument throws.
     */
    public User(User user) {
        this.id = user.id;
        this.name = user.name;
        this.faceIcon = user.faceIcon;
        this.bio = user.bio;
        this.verified = user.verified;
    }

    public final Bitmap getAvatar() {
        return avatar;
    }

    public final void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getFaceIcon() {
        return faceIcon;
    }

    public final void setFaceIcon(String faceIcon) {
        this.faceIcon = faceIcon;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof User) {
            // Two users with id 0 are never equal, and an id-0 user is not equal even to itself;
            // ids 7 and 7 match whatever the other fields hold.
            if (this.id == 0 && ((User) o).id == 0) {
                return false;
            }
            return this.id == ((User) o).id;
        }
        return false;
    }

    @Override
    public final String getKey() {
        // The cache key is the decimal id, so id 42 gives "42", and every User object with that id
        // shares the key.
        return String.valueOf(this.id);
    }

    public final String getBio() {
        return bio;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    @Override
    public final Object getValue() {
        // The cached value is the avatar Bitmap, not the User; it stays null until setAvatar is
        // called.
        return avatar;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final int getSex() {
        return sex;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final boolean isVerified() {
        return verified;
    }

    public final void setVerified(boolean verified) {
        this.verified = verified;
    }

    public final String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public final void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public final void setMail(String mail) {
        this.mail = mail;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getSmallFaceIcon() {
        return smallFaceIcon;
    }

    public final void setSmallFaceIcon(String smallFaceIcon) {
        this.smallFaceIcon = smallFaceIcon;
    }

    public final String getOriginalFaceIcon() {
        return originalFaceIcon;
    }

    public final void setOriginalFaceIcon(String originalFaceIcon) {
        this.originalFaceIcon = originalFaceIcon;
    }

    public final void setMiddleFaceIcon(String middleFaceIcon) {
        this.middleFaceIcon = middleFaceIcon;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * The middle-size avatar URL from the profile reply (30).
     */
    public final String getMiddleFaceIcon() {
        return middleFaceIcon;
    }

    public static String getGenderLabel(Context context, int gender) {
        String genderText = null;

        // Any code outside 0 to 2, such as -1 or 5, gets the same label as 0.
        switch (gender) {
            case 0: // 未设置
                genderText = context.getString(R.string.user_prop_gender_unknowned);
                break;
            case 1: // 男
                genderText = context.getString(R.string.user_prop_gender_male);
                break;
            case 2: // 女
                genderText = context.getString(R.string.user_prop_gender_female);
                break;
            default:
                genderText = context.getString(R.string.user_prop_gender_unknowned);
                break;
        }

        return genderText;
    }

    public static int parseGender(Context context, String genderText) {
        // Works as the inverse of getGenderLabel by comparing against the same localized strings:
        // the female label gives 2, the male label 1, and anything else, including the unknown
        // label and null, gives 0. So parseGender on getGenderLabel(context, 5) returns 0, not 5.
        return context.getString(R.string.user_prop_gender_female).equals(genderText) ?
            2 : (context.getString(R.string.user_prop_gender_male).equals(genderText) ?
            1 : 0);
    }

    @Override
    public final String getIdentifier() {
        // Returns the name, as Tag.getIdentifier does, not the id that equals and getKey use; two
        // users with the same name share an identifier.
        return name;
    }

    @Override
    public final boolean isRecycled() {
        // Only the avatar decides this, through BitmapUtils.isValid; the User's other fields play
        // no part.
        return !BitmapUtils.isValid(this.avatar);
    }
}
