/*
 * Callback that receives the edit text's Editable after each change.
 */
package com.vellano.picsns.view.po.edit;

import android.text.Editable;

interface EditableCallback {

	void onEditable(Editable editable);
}
