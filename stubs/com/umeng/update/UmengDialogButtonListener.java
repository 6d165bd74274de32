package com.umeng.update;

/** Stand-in (see UmengUpdateAgent). */
public interface UmengDialogButtonListener {
	void onClick(int status);
}
