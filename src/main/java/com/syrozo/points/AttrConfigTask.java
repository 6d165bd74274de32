/*
 * Runs the connect request off the main thread and then applies the resulting configuration on it.
 * doInBackground posts the shared URL parameters and stores the reply in AppConnect.connectResult.
 * It then either parses the reply or falls back to the cached "AttrConfig" preference.
 * onPostExecute then passes the connection's config objects to applyConnectConfig, whatever the
 * outcome was.
 */
package com.syrozo.points;

import android.os.AsyncTask;

class AttrConfigTask extends AsyncTask<Void, Void, Boolean> {

    final AppConnect connect;

    AttrConfigTask(AppConnect connect) {
        this.connect = connect;
    }

    protected Boolean fetchAttrConfig(Void... params) {

        String query = AppConnect.urlParams;

        // Extra parameters are appended with "&" only when they are non-empty.
        if (!this.connect.extraParams.equals("")) {
            query = query + "&" + this.connect.extraParams;
        }

        AppConnect.connectResult = AppConnect.netClient.post(UrlConfig.getHost() + UrlConfig.getConnectPath(), query);

        // When the device is online but the reply is null or lacks "Success", the host is switched
        // for later requests. A failure while offline keeps the current host.
        if (new SDKUtils(this.connect.context).isConnect() && (AppConnect.connectResult == null || !AppConnect.connectResult.contains("Success"))) {
            UrlConfig.switchHost();
        }

        boolean success = false;
        if (!StringUtil.isEmpty(AppConnect.connectResult)) {
            success = this.connect.handleConnectResult(AppConnect.connectResult);
        } else {

            try {

                // On this cached path success stays false, even when a saved config is applied.
                String attrConfig = AppConnect.preferences.getString("AttrConfig", "");
                if (!StringUtil.isEmpty(attrConfig)) {
                    this.connect.applyAttrConfig(attrConfig);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return Boolean.valueOf(success);
    }

    protected void applyResult(Boolean result) {
        this.connect.applyConnectConfig(this.connect.connectConfig, AppConnect.attrConfig, this.connect.userConfig, AppConnect.appConfig, AppConnect.adConfig, AppConnect.noticeConfig, AppConnect.offerConfig);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchAttrConfig(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        applyResult(result);
    }
}
