package com.umeng.update;

/** Stand-in (see UmengUpdateAgent). */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
