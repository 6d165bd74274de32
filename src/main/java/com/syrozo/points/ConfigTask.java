/*
 * Fetches one config value by key on a background thread and hands it to the listener on the main
 * thread, using the default when the lookup returns empty.
 */
package com.syrozo.points;

import android.os.AsyncTask;

class ConfigTask extends AsyncTask<String, Void, String> {

    final AppConnect connect;

    String configKey;

    String defaultValue;

    AppListener listener;

    ConfigTask(AppConnect connect, String configKey, String defaultValue, AppListener listener) {
        this.connect = connect;
        this.configKey = configKey;
        this.defaultValue = defaultValue;
        this.listener = listener;
    }

    protected String fetchConfig(String... params) {
        String value = "";
        try {
            // If getConfig_Sync throws, the default is not applied and the listener receives "".
            value = this.connect.getConfig_Sync(this.configKey);
            if (StringUtil.isEmpty(value)) {
                value = this.defaultValue;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return value;
    }

    protected void onConfigLoaded(String value) {
        // Without a listener, the fetched value is dropped.
        if (this.listener != null) {
            this.listener.onGetConfig(value);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchConfig(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onConfigLoaded(result);
    }
}
