// Stand-in for the dile offer wall SDK: its amount-changed callback (the stand-in never changes
// the amount on its own, so it never calls it).
package com.juyuanbcs;

public interface ExtraListener {

	void onAmountUpdated();
}
