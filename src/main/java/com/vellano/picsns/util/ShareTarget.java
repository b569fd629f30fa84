/*
 * Holds one share destination: the package and activity class the Intent targets, the display
 * label, app name and icon, a lookup id, and an enabled flag that ShareHelper checks before
 * sending.
 */
package com.vellano.picsns.util;

import android.graphics.drawable.Drawable;

public final class ShareTarget {
	private String packageName;
	private Drawable icon;

	private String label;
	private boolean enabled;
	private String className;
	private String appName;
	private String id;

	/**
	 * Equality and hashing use only id, so two targets with the same id but different packages are
	 * equal. A null id hashes to 31 (31 * 1 + 0).
	 */
	@Override
	public final int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + (id == null ? 0 : id.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ShareTarget other = (ShareTarget) obj;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		return true;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * enabled starts false, and nothing here clears it once it is set.
	 */
	public final void enable() {
		this.enabled = true;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}
}
