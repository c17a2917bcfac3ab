/*
 * Fetches the newest sunlight reading off the main thread and shows it on the splash screen.
 * onPreExecute shows a loading dialog. doInBackground gets the response from Connection and parses
 * the first object of its JSON array into a SunlightInfo. Back on the UI thread, onPostExecute
 * dismisses the dialog and then either fills the three views and passes visible light and UV to
 * Connection, or shows an error and closes the screen.
 */
package com.ixnofen.sunlight.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnofen.sunlight.R;
import com.ixnofen.sunlight.activity.SplashScreen;
import com.ixnofen.sunlight.connection.Connection;
import com.ixnofen.sunlight.model.SunlightInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class Parse extends AsyncTask {

    private TextView valueVLight;

    private TextView valueUV;

    private TextView valueInfrared;

    private Context context;

    private ProgressDialog progressDialog;

    private Connection connection;

    private SunlightInfo sunlightInfo;

    /**
     * Starts true and is cleared only when parsing fails. A null response leaves it true but also
     * leaves sunlightInfo null, so both cases reach the error branch.
     */
    private boolean connectionStatus;

    private static final String light = "light";

    private static final String infrared = "ir";

    private static final String ultraviolet = "uv";

    public Parse(TextView vLightView, TextView uvView, TextView infraredView, Context context) {
        this.valueVLight = vLightView;
        this.valueUV = uvView;
        this.valueInfrared = infraredView;
        this.context = context;
        connectionStatus = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // The back key cannot dismiss the dialog; it stays up until onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        connection = Connection.getInstance();
        String response = Connection.getConnection();
        if (response != null) {
            try {
                JSONArray array = new JSONArray(response);
                sunlightInfo = new SunlightInfo();
                // All three values come from element 0, under the keys "ir", "uv" and "light". An
                // empty array or a missing key throws JSONException.
                sunlightInfo.setInfraredLight(array.getJSONObject(0).getString(infrared));
                sunlightInfo.setUltravioletIndex(array.getJSONObject(0).getString(ultraviolet));
                sunlightInfo.setVisibleLight(array.getJSONObject(0).getString(light));
            } catch (JSONException e) {
                e.printStackTrace();
                connectionStatus = false;
            } catch (NullPointerException e) {
                connectionStatus = false;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (sunlightInfo != null && connectionStatus) {
            valueVLight.setText(String.valueOf(sunlightInfo.getVisibleLight()));
            valueUV.setText(String.valueOf(sunlightInfo.getUltravioletIndex()));
            valueInfrared.setText(String.valueOf(sunlightInfo.getInfraredLight()));
            Connection.setVisibleLight(sunlightInfo.getVisibleLight());
            Connection.setUltraviolet(sunlightInfo.getUltravioletIndex());
        } else {
            Toast.makeText(context, context.getString(R.string.connection), Toast.LENGTH_LONG).show();
            ((SplashScreen)context).finish();
        }
    }
}
