package com.calsanix.courierservice;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Shows India Post's page, as GoJavasResult shows its site, and saves the number under
 * "INDIAPOST". A non-empty htmlContent, cut out by IndiaPostTask.getMoreDetails, is shown after
 * indiapost.css instead.
 */
public class IndiaPostResult extends GoJavasResult {
	{
		courierName = "INDIAPOST";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("site", Utilities.indiaPost);
		super.onCreate(savedInstanceState);
		String finalHTML = getIntent().getStringExtra("htmlContent");
		if (!finalHTML.equals("")) {
			try {
				if (Utilities.cssIndiaPost.equals("")) {
					BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("indiapost.css")));
					StringBuffer sb = new StringBuffer();
					String mLine = in.readLine();
					while (mLine != null) {
						sb.append(mLine);
						mLine = in.readLine();
					}
					in.close();
					Utilities.cssIndiaPost = sb.toString();
				}
			} catch (Exception e) {
			}
			wv.loadDataWithBaseURL("", Utilities.cssIndiaPost + finalHTML, "text/html", "UTF-8", "");
		}
	}
}
