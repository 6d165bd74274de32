/*
 * Sends account sync data in the background, putting any backlog from getPendingSyncData in front
 * with "|". It always returns true, and send errors are only logged.
 */
package com.syrozo.points;

import android.os.AsyncTask;

class SyncAccountTask extends AsyncTask<Void, Void, Boolean> {

    final AppConnect connect;

    SyncAccountTask(AppConnect connect) {
        this.connect = connect;
    }

    protected Boolean syncInfo(Void... params) {

        connect.prepareSyncData();

        String data = this.connect.getPendingSyncData();

        // With empty syncData nothing is sent, even when a backlog exists. Example: backlog "a"
        // and syncData "b" give syncData "a|b" and a body of syncKey followed by "=a|b".
        if (!StringUtil.isEmpty(AppConnect.syncData)) {

            if (!StringUtil.isEmpty(data)) {
                //同步积压数据
                AppConnect.syncData = data + "|" + AppConnect.syncData;
            }

            data = AppConnect.syncKey + "=" + AppConnect.syncData;
            try {
                AppConnect.netClient.send(UrlConfig.getHost() + UrlConfig.getSyncPath(), data);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return syncInfo(params);
    }
}
