/*
 * Spends pointsToSpend in the background. When the device is online, it first sends any points
 * stored under "U_P" and then posts the spend request. If that request fails, it reports the
 * failure through the update-points listener and a message. When offline, it saves the spend
 * through saveOfflinePoints and returns false.
 */
package com.syrozo.points;

import android.os.AsyncTask;

/*
 * 消费积分
 */
class SpendPointsTask extends AsyncTask<Void, Void, Boolean> {

    final AppConnect connect;

    SpendPointsTask(AppConnect connect) {
        this.connect = connect;
    }

    protected Boolean spendPoints(Void... params) {
        boolean success = false;

        SDKUtils sdkUtils = new SDKUtils(this.connect.context);

        if (sdkUtils.isConnect()) {
            int pendingPoints = this.connect.readPendingPoints(AppConnect.preferences, "U_P");
            // Zero means nothing is pending, so no extra submission is made.
            if (pendingPoints != 0) {
                this.connect.submitPendingPoints(pendingPoints, AppConnect.preferences);
            }

            String url = UrlConfig.getHost() + UrlConfig.getSpendPointsPath();
            String query = AppConnect.urlParams + "&points=" + this.connect.pointsToSpend;

            String result = AppConnect.netClient.post(url, query);

            if (!StringUtil.isEmpty(result)) {
                success = this.connect.handleSpendResult(result);
            }

            // An empty reply also counts as a failure and triggers both notices.
            if (!success) {
                if (AppConnect.updatePointsListener != null) {
                    AppConnect.updatePointsListener.getUpdatePointsFailed((String) AppConnect.strings.get("failed_to_spend_points"));
                }

                this.connect.showMessage((String) AppConnect.strings.get("failed_to_spend_points"));
            }

        } else {
            this.connect.saveOfflinePoints("spend", this.connect.pointsToSpend);
        }
        return Boolean.valueOf(success);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return spendPoints(params);
    }
}
