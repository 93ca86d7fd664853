/*
 * Typed accessors for a user-and-account record held in the inherited ValueMap. Each property has
 * a private string key constant, a setter that stores the value under that key through setValue,
 * and a getter that reads it back through the matching typed reader: getValueAsString,
 * getValueAsInteger or getValueAsDate. The object keeps no fields of its own, so every value lives
 * only in the map. An existing map can be wrapped through the Map constructor, and a value set
 * here is read back by its getter under the same key.
 */
package com.calrenor.kduck.module.useraccount.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * The properties cover both the person (identity, contact, civil details) and the login account
 * (name, state, expiry, lock, MFA flag, last change), all stored in one flat key space.
 */
public class UserAccount extends ValueMap {

    /**
     * These strings are the map keys themselves, so they must match the keys of any map passed to
     * the Map constructor; changing one means the old entry is no longer found by its getter.
     */
    private final static String USER_ID = "userId";
    private final static String USER_NAME = "userName";
    private final static String GENDER = "gender";
    private final static String BIRTHDAY = "birthday";
    private final static String PHONE = "phone";
    private final static String EMAIL = "email";
    private final static String USER_CODE = "userCode";
    private final static String ID_TYPE = "idType";
    private final static String ID_CARD_NUM = "idCardNum";
    private final static String POLITICAL = "political";
    private final static String MARITAL_STATE = "maritalState";
    private final static String NATIONALITY = "nationality";
    private final static String NATION = "nation";
    private final static String NATIVE_PLACE = "nativePlace";
    private final static String USER_TYPE = "userType";
    /**
     * From here the keys describe the account rather than the person, but they share the same map
     * with the user keys above.
     */
    private final static String ACCOUNT_ID = "accountId";
    private final static String DISPLAY_NAME = "displayName";
    private final static String ACCOUNT_NAME = "accountName";
    private final static String ACCOUNT_STATE = "accountState";
    private final static String DESCRIPTION = "description";
    private final static String EXPIRED_TIME = "expiredTime";
    private final static String LOCKED_TIME = "lockedTime";
    private final static String ENABLE_MFA = "enableMfa";
    private final static String LAST_MODIFY_TIME = "lastModifyTime";

    /**
     * Starts with an empty ValueMap; every getter then reads a key that has not been set until its
     * setter is called.
     */
    public UserAccount() {}

    /**
     * Hands the map to ValueMap, so entries already present under the key constants become
     * readable through the getters without calling any setter.
     */
    public UserAccount(Map<String, Object> map) {
        super(map);
    }

    /**
     * Each setter passes its argument to setValue unchanged, with no check, so a null argument is
     * handed to setValue as it is.
     */
    public void setUserId(String userId) {
        super.setValue(USER_ID, userId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    public void setUserName(String userName) {
        super.setValue(USER_NAME, userName);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }

    /**
     * Gender, marital state, user type, account state and the MFA flag are held as Integer codes
     * and read with getValueAsInteger, so a caller compares numbers, not strings.
     */
    public void setGender(Integer gender) {
        super.setValue(GENDER, gender);
    }

    public Integer getGender() {
        return super.getValueAsInteger(GENDER);
    }

    /**
     * Birthday is stored and returned as a String, unlike the expiry, lock and modify times, which
     * are Date values.
     */
    public void setBirthday(String birthday) {
        super.setValue(BIRTHDAY, birthday);
    }

    public String getBirthday() {
        return super.getValueAsString(BIRTHDAY);
    }

    public void setPhone(String phone) {
        super.setValue(PHONE, phone);
    }

    public String getPhone() {
        return super.getValueAsString(PHONE);
    }

    public void setEmail(String email) {
        super.setValue(EMAIL, email);
    }

    public String getEmail() {
        return super.getValueAsString(EMAIL);
    }

    public void setUserCode(String userCode) {
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode() {
        return super.getValueAsString(USER_CODE);
    }

    public void setIdType(String idType) {
        super.setValue(ID_TYPE, idType);
    }

    public String getIdType() {
        return super.getValueAsString(ID_TYPE);
    }

    public void setIdCardNum(String idCardNum) {
        super.setValue(ID_CARD_NUM, idCardNum);
    }

    public String getIdCardNum() {
        return super.getValueAsString(ID_CARD_NUM);
    }

    public void setPolitical(String political) {
        super.setValue(POLITICAL, political);
    }

    public String getPolitical() {
        return super.getValueAsString(POLITICAL);
    }

    public void setMaritalState(Integer maritalState) {
        super.setValue(MARITAL_STATE, maritalState);
    }

    public Integer getMaritalState() {
        return super.getValueAsInteger(MARITAL_STATE);
    }

    public void setNationality(String nationality) {
        super.setValue(NATIONALITY, nationality);
    }

    public String getNationality() {
        return super.getValueAsString(NATIONALITY);
    }

    public void setNation(String nation) {
        super.setValue(NATION, nation);
    }

    public String getNation() {
        return super.getValueAsString(NATION);
    }

    public void setNativePlace(String nativePlace) {
        super.setValue(NATIVE_PLACE, nativePlace);
    }

    public String getNativePlace() {
        return super.getValueAsString(NATIVE_PLACE);
    }

    public void setUserType(Integer userType) {
        super.setValue(USER_TYPE, userType);
    }

    public Integer getUserType() {
        return super.getValueAsInteger(USER_TYPE);
    }

    public void setAccountId(String accountId) {
        super.setValue(ACCOUNT_ID, accountId);
    }

    public String getAccountId() {
        return super.getValueAsString(ACCOUNT_ID);
    }

    public void setDisplayName(String displayName) {
        super.setValue(DISPLAY_NAME, displayName);
    }

    public String getDisplayName() {
        return super.getValueAsString(DISPLAY_NAME);
    }

    public void setAccountName(String accountName) {
        super.setValue(ACCOUNT_NAME, accountName);
    }

    public String getAccountName() {
        return super.getValueAsString(ACCOUNT_NAME);
    }

    public void setAccountState(Integer accountState) {
        super.setValue(ACCOUNT_STATE, accountState);
    }

    public Integer getAccountState() {
        return super.getValueAsInteger(ACCOUNT_STATE);
    }

    public void setDescription(String description) {
        super.setValue(DESCRIPTION, description);
    }

    public String getDescription() {
        return super.getValueAsString(DESCRIPTION);
    }

    /**
     * The three time properties, expiredTime, lockedTime and lastModifyTime, use getValueAsDate,
     * so whatever is stored under these keys is read back as a Date.
     */
    public void setExpiredTime(Date expiredTime) {
        super.setValue(EXPIRED_TIME, expiredTime);
    }

    public Date getExpiredTime() {
        return super.getValueAsDate(EXPIRED_TIME);
    }

    public void setLockedTime(Date lockedTime) {
        super.setValue(LOCKED_TIME, lockedTime);
    }

    public Date getLockedTime() {
        return super.getValueAsDate(LOCKED_TIME);
    }

    /**
     * The MFA switch is an Integer code rather than a boolean, so callers set and test a number.
     */
    public void setEnableMfa(Integer enableMfa) {
        super.setValue(ENABLE_MFA, enableMfa);
    }

    public Integer getEnableMfa() {
        return super.getValueAsInteger(ENABLE_MFA);
    }

    /**
     * Last of the Date properties; like every other key it has one setter and one getter.
     */
    public void setLastModifyTime(Date lastModifyTime) {
        super.setValue(LAST_MODIFY_TIME, lastModifyTime);
    }

    public Date getLastModifyTime() {
        return super.getValueAsDate(LAST_MODIFY_TIME);
    }
}
