package com.selrenix.acekid.ui.activity;

import android.os.Bundle;

import app.net.client.RetrofitClient;

import com.selrenix.acekid.R;

import java.net.URI;

/**
 * The privacy page: AcekidWebActivity on the address set in res, taken relative to the API base URL.
 */
public class AcekidPrivacyActivity extends AcekidWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are set before super.onCreate, which reads them in onViewCreated.
        getIntent().putExtra("web_title", getString(R.string.privacy_title));
        // resolve keeps an absolute address as is. A relative one joins the base path, for example
        // base path /v1/ with x.html gives /v1/x.html.
        getIntent().putExtra("web_url",
                URI.create(RetrofitClient.baseUrl()).resolve(getString(R.string.privacy_url)).toString());
        super.onCreate(savedInstanceState);
    }
}
