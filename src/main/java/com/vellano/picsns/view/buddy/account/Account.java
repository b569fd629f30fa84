package com.vellano.picsns.view.buddy.account;

import com.vellano.picsns.util.Identifiable;

/**
 * User accounts.
 */
public final class Account implements Identifiable {

	/**
	 * Not part of equality or the identifier. Two accounts with different ids but the same phone
	 * number and account name compare equal.
	 */
	private long userId;

	/**
	 * user nick name
	 */
	private String nickname;

	/**
	 * User's token.
	 */
	private String token;

	/**
	 * Bind phone number.
	 */
	private String phoneNumber;

	/**
	 * Account's name.
	 */
	private String accountName;

	/**
	 * <em>True</em> indicates there is a account logged in.
	 */
	private boolean loggedIn;

	/**
	 * the phone country code
	 */
	private String countryCode = "86";

	// ====================================================================
	// PUBLIC METHODS
	// ====================================================================

	/**
	 * Returns user's id.
	 */
	public final long getUserId() {
		return userId;
	}

	/**
	 * Sets the user's id.
	 */
	public final void setUserId(long id) {
		this.userId = id;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Gets user's token.
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * Sets user's token.
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * Returns the bound phone number.
	 */
	public final String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Sets user's phone number.
	 */
	public final void setPhoneNumber(String number) {
		this.phoneNumber = number;
	}

	public final String getAccountName() {
		return accountName;
	}

	/**
	 * Sets account name.
	 */
	public final void setAccountName(String name) {
		this.accountName = name;
	}

	/**
	 * Indicates whether there is a account logged in.
	 */
	public final boolean isLoggedIn() {
		return this.loggedIn;
	}

	/**
	 * Sets the status of user's logging in.
	 */
	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final String getCountryCode() {
		return countryCode;
	}

	public final void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean eq = false;
		if (obj instanceof Account) {
			Account account = (Account) obj;
			// Equality uses only the phone number and the account name. The id, token, nickname,
			// country code and login state are ignored. Both fields of this instance must be
			// non-null, since equals is called on them directly.
			eq = phoneNumber.equals(account.phoneNumber)
					&& accountName.equals(account.accountName);
		}

		return eq;
	}

	@Override
	public final int hashCode() {
		int result = phoneNumber == null ? 0 : phoneNumber.hashCode();
		return 31 * result + (accountName == null ? 0 : accountName.hashCode());
	}

	// --------------------------------------------------------------------
	// IDENTIFIABLE
	// --------------------------------------------------------------------

	@Override
	public final String getIdentifier() {
		// The account name is the identifier, so accounts with the same name but different phone
		// numbers share an identifier without being equal.
		return accountName;
	}
}
