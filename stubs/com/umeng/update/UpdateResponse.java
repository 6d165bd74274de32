package com.umeng.update;

/** Stand-in (see UmengUpdateAgent): an available update. */
public class UpdateResponse {
}
