/*
 * Bundles the outcome of a contacts fetch into an immutable holder: the constructor fixes the
 * list, the success flag and the error code, and the getters return them unchanged. toString hands
 * the list part to a helper so a log line shows the list's size rather than its entries.
 */
package com.dorvitro.connector.presentation.sync;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.dorvitro.connector.data.datasource.model.MetaContact;

import java.util.List;
import java.util.Locale;

/**
 * Result of a contacts list fetch. The list is stored as given and may be null. errorCode has no
 * getter and appears only in toString.
 */
public class ContactsMetaListResult {

	private final List<Pair<Boolean, MetaContact>> metaContactList;
	private final boolean isSuccess;
	private final int errorCode;

	/**
	 * Nothing is checked here: isSuccess and errorCode are stored as given, even when they
	 * disagree.
	 */
	public ContactsMetaListResult(List<Pair<Boolean, MetaContact>> metaContactList, boolean isSuccess, int errorCode) {
		this.metaContactList = metaContactList;
		this.isSuccess = isSuccess;
		this.errorCode = errorCode;
	}

	/**
	 * Reports only null, empty or the size, e.g. "metaContactList size: 3", so toString never
	 * prints contact data.
	 */
	private String describeMetaContactList() {
		String result = "null";
		// A null list becomes the text null instead of throwing when toString runs.
		if (metaContactList == null) {
			result = "null";
		} else if (metaContactList.isEmpty()) {
			result = "metaContactList isEmpty";
		} else {
			// Locale.US keeps the number's digits the same whatever the device locale is.
			result = String.format(Locale.US, "metaContactList size: %s", metaContactList.size());
		}
		return result;
	}

	/**
	 * Returns the stored reference itself, so a caller that changes the list changes what this
	 * result holds.
	 */
	public List<Pair<Boolean, MetaContact>> getMetaContactList() {
		return metaContactList;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	@NonNull
	@Override
	public String toString() {
		// A failed fetch with a null list prints, for example,
		// ContactsMetaListResult{metaContactList=null, isSuccess=false, errorCode=5}.
		return "ContactsMetaListResult{" +
				"metaContactList=" + describeMetaContactList() +
				", isSuccess=" + isSuccess +
				", errorCode=" + errorCode +
				'}';
	}
}
