/*
 * Shows a web page or inline HTML in a WebView, choosing the content from the "loadWebUrl" intent
 * extra, with a close button that finishes the activity. onCreate first applies the saved
 * language, styles and places the close button, and configures the WebView. It then installs a
 * default client that keeps navigation inside the view and dismisses the loader dialog when a page
 * finishes, shows that loader, and branches on the URL type. The "news" type either hands an
 * "extern;" URL to an outside browser and finishes, or installs a second client that tags links
 * with hideNavMenu=1 and sends mailto links to an email app. Four types share webview_call, which
 * routes PDF links through an online viewer.
 */
package com.ee.jaldatix.core.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.nmcore.R;

import java.util.Locale;

import nl.jaldatix.ReaderConstants;

public class WebActivity extends Activity {

	private LinearLayout web_activity_main;
	private WebView webView;
	private String urlType;
	/**
	 * Loading dialog, shown before any load; the active client dismisses it when a page finishes,
	 * or the external-browser path dismisses it directly.
	 */
	private Dialog myLoader;
	private Button close_btn;
	/**
	 * The URL the news, route and about types load, kept after onCreate returns.
	 */
	private String urlToLoad;
	private boolean fontChangeCore = CoreConstant.FontChangeCore;
	private String[] fontsListCore = CoreConstant.FontsListCore;

	/**
	 * Uses the second font entry, so the list needs at least two entries.
	 */
	private void textView(TextView textView) {

		Typeface myfont = Typeface.createFromAsset(getAssets(), fontsListCore[1]);
		textView.setTypeface(myfont);
	}

	/**
	 * Uses the first font entry, so the list must not be empty.
	 */
	private void textButton(Button btn) {

		Typeface myfont = Typeface.createFromAsset(getAssets(), fontsListCore[0]);
		btn.setTypeface(myfont);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs before setContentView so the inflated layout and later getString calls resolve in
		// the stored language.
		setLocale();
		setContentView(R.layout.activity_webview);

		Bundle extras = null;
		try {

			web_activity_main = findViewById(R.id.web_activity_main);
			close_btn = findViewById(R.id.close_btnn);

			// Both inner branches apply the first font to the button, so the length checks only
			// guard against indexing an empty list.
			if (fontChangeCore) {

				if (fontsListCore.length > 0) {

					if (fontsListCore.length == 1) {

						textButton(close_btn);
					} else {

						textButton(close_btn);
					}
				}
			}

			// The button fills the row's width; the gravity from CoreConstant sets where it sits.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = CoreConstant.WebActivityCloseButtonGravity;
			close_btn.setLayoutParams(params);

			// Any exception in this setup block is caught and only logged, and onCreate then goes
			// on to the client setup and the URL branch.
			extras = getIntent().getExtras();
			urlType = extras.getString("loadWebUrl");
			Log.d("mytag","webUrl: "+urlType);
			web_activity_main.setBackgroundColor(getResources().getColor(R.color.webview_bg_color));

			// In secondary mode only whether "color" is non-zero matters: it switches the close
			// text and uses the default background colour.
			if (CoreConstant.isBaseSecondry) {

				int color = extras.getInt("color", 0);
				if (color != 0) {

					close_btn.setText(getString(R.string.webview_close));
					web_activity_main.setBackgroundColor(getResources().getColor(CoreConstant.defaulteWebBgColor));
				}
			}

			// A "closetext" extra overrides any close text set above.
			String btn_text = extras.getString("closetext", null);
			Log.e("text", "== " + btn_text);
			if (btn_text != null)
				close_btn.setText(btn_text);

			webView = findViewById(R.id.web_view);

			// Clearing the cache and using LOAD_NO_CACHE makes each opening fetch the content
			// again.
			webView.clearCache(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setGeolocationEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} catch (Exception e) {
			Log.d("mytag","onCreate: Exc::"+e);
		}
		try {
			// Default client for every type except the in-app news path, which replaces it;
			// returning true after loadUrl keeps followed links inside this WebView.
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					super.onPageFinished(view, url);
					try {

						if (myLoader != null) {
							myLoader.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

					super.onReceivedError(view, request, error);
					Log.d("mytag","onReceivedError WebActivity: "+error);
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}

		Log.e("WebActivity", "url_type: " + urlType);

		// Touching outside the loader cancels it, so it need not wait for a page to finish.
		myLoader = ReaderConstants.showDialog(WebActivity.this);
		myLoader.show();
		myLoader.setCanceledOnTouchOutside(true);
		try {

			// Only "register" is matched case-insensitively; any type not listed below falls
			// through to the forgot-password URL.
			if (urlType.equalsIgnoreCase("register")) {

				webView.loadUrl(CoreConstant.ArticlesAPI_RegisterURL);
			} else if (urlType.equals("news")) {

				urlToLoad = extras.getString("newsUrl");
				Log.d("mytag","webUrl:URL:: "+urlToLoad);

				webView.getSettings().setLoadsImagesAutomatically(true);
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

				boolean loadInExternal = urlToLoad != null && urlToLoad.startsWith("extern;");

				if (loadInExternal) {
					String externalUrl = urlToLoad.replace("extern;", "");
					if (externalUrl.startsWith("https//")) {
						externalUrl = externalUrl.replace("https//", "https://");
					} else if (externalUrl.startsWith("http//")) {
						externalUrl = externalUrl.replace("http//", "http://");
					}
					Log.d("mytag", "Opening in external browser: " + externalUrl);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
					startActivity(browserIntent);
					// Nothing loads in this activity on this path, so the loader is closed and the
					// activity ends.
					myLoader.dismiss();
					finish();
				} else {

					try {
						String userAgent = webView.getSettings().getUserAgentString();

						// The user agent is replaced with a fixed string; the earlier value is
						// read only for logging.
						webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Safari/537.36");
						Log.d("mytag","onCreate: CoreConstant.WebViewUserAgent:::"+CoreConstant.WebViewUserAgent);
						Log.d("mytag","onCreate: userAgent:::"+userAgent);

						// Replaces the default client for this path only.
						webView.setWebViewClient(new WebViewClient() {

							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {

								Log.d("mytag","WebActivity shouldOverrideUrlLoading: "+view.getSettings());
								Log.d("mytag","WebActivity shouldOverrideUrlLoading: "+url);
								if (!url.contains("hideNavMenu=1") && !url.startsWith("mailto:")) {

									if (url.contains("?")) {
										url += "&hideNavMenu=1";
									} else {
										url += "?hideNavMenu=1";
									}
								} else {
									if (url.startsWith("http:") || url.startsWith("https:")) {

										// Let the WebView load it.
										return false;
									} else if (url.startsWith("mailto:")) {

										// ACTION_SENDTO with mailto data targets email apps;
										// without one a toast is shown instead.
										Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
										emailIntent.setData(Uri.parse(url));
										try {
											view.getContext().startActivity(emailIntent);
										} catch (ActivityNotFoundException e) {
											Toast.makeText(view.getContext(), "No email app found", Toast.LENGTH_SHORT).show();
										}

										// Return true so that our webview doesn't try to follow the intent.
										return true;
									}
								}

								view.loadUrl(url);
								return true;
							}

							@Override
							public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

								super.onReceivedHttpError(view, request, errorResponse);
								Log.d("mytag","onReceivedHttpError: "+errorResponse);
							}

							// Unlike the default client, this override does not call super before
							// dismissing the loader.
							@Override
							public void onPageFinished(WebView view, String url) {

								Log.e("mytag", "WebActivity Finished loading URL: " + url);
								try {

									if (myLoader != null) {
										myLoader.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

								Log.d("mytag","onReceivedError: Webview :: " + errorCode + "\nDESC:" + description + "\nfailingUrl:" + failingUrl);
							}
						});
						webView.loadUrl(urlToLoad);
						Log.d("mytag","onCreate: urlToLoad loaded.....");
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("mytag","Webview Load EXCEPTION::: "+e);
					}
					Log.e("WebActivity", "urlToLoad: " + urlToLoad);
				}
			} else if (urlType.equals("route")) {

				urlToLoad = extras.getString("routeurl");
				if (!urlToLoad.startsWith("http")) {
					urlToLoad = "https://" + urlToLoad;
				}
				Log.e("WebActivity", "routeurl: " + urlToLoad);
				webView.loadUrl(urlToLoad);
			} else if (urlType.equals("webview")) {

				// The webview, dialog_forgot, dialog_register and subscribe types all read "url"
				// and share webview_call.
				String url = extras.getString("url");
				webview_call(extras, url);
			} else if (urlType.equals("about")) {

				urlToLoad = extras.getString("url");
				webView.loadUrl(urlToLoad);
			} else if (urlType.equals("dialog_forgot")) {

				String url = extras.getString("url");
				webview_call(extras, url);
			} else if (urlType.equals("dialog_register")) {

				String url = extras.getString("url");
				webview_call(extras, url);
			} else if (urlType.equals("subscribe")) {

				String url = extras.getString("url");
				webview_call(extras, url);
			} else if (urlType.equals("contact")) {

				// Here the "contact" extra is HTML markup, not a URL; it is loaded with a viewport
				// meta tag in front and the asset folder as base, so relative references resolve
				// to app assets.
				String url = extras.getString("contact");
				webView.setHorizontalScrollBarEnabled(false);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.getSettings().setBuiltInZoomControls(false);
				// Zoom is off for contact, and text is 16 on tablets against 14 on phones.
				if (CommonUtility.isTablet(this)) {
					webView.getSettings().setDefaultFontSize(16);
				} else {
					webView.getSettings().setDefaultFontSize(14);
				}
				webView.getSettings().setSupportZoom(false);
				webView.loadDataWithBaseURL("file:///android_asset/", "<meta name=\"viewport\" content=\"width=device-width, target-densityDpi=medium-dpi\"/>" + url, "text/html", "utf-8", null);

				int color = extras.getInt("color");
				int textcolor = extras.getInt("textcolor");
				close_btn.setAllCaps(false);
			} else {

				webView.loadUrl(CoreConstant.ArticlesAPI_ForgotPassURL);
			}
		} catch (Exception e) {

			e.printStackTrace();
			Log.d("mytag","onCreate: Web Exc:"+e);
		}
	}

	/**
	 * Builds a Locale from the stored language code and applies it to the resources'
	 * configuration, which later string and layout lookups use.
	 */
	private void setLocale() {

		String language = SharedPreferenceManager.get_language(getApplicationContext());
		Log.e("MDFK", "set_language: " + language);
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();

		// Set the locale
		Locale locale = new Locale(language);
		configuration.setLocale(locale);

		// Apply the configuration to the resources
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());

		Resources appResources = getResources();
		Configuration appConfiguration = appResources.getConfiguration();
		appConfiguration.setLocale(locale);
		appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
	}

	/**
	 * A URL containing ".pdf" anywhere goes to the viewer, percent-encoded as its url parameter;
	 * any other URL gets a larger default font (20 tablet, 25 phone) and loads directly. The close
	 * button text keeps its own case either way.
	 */
	private void webview_call(Bundle extras, String url) {

		close_btn.setAllCaps(false);
		Log.e("WebActivity", "Web Url: " + url);
		if (url.contains(".pdf")) {

			String googleVieverUrl = "https://docs.google.com/viewer?url=" + Uri.encode(url);
			Log.e("WebActivity", "is a pdf " + googleVieverUrl);
			webView.loadUrl(googleVieverUrl); // PDFs are shown through the Google viewer
		} else {

			if (CommonUtility.isTablet(this)) {

				webView.getSettings().setDefaultFontSize(20);
			} else {

				webView.getSettings().setDefaultFontSize(25);
			}
			webView.loadUrl(url);
		}
	}

	/**
	 * Width as a percentage of 360 pixels, truncated: 1080 gives 1080/360 = 3.0, times 100 is 300;
	 * 720 gives 200.
	 */
	private int getScale() {

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();

		Double val = new Double(width) / new Double(360);
		val = val * 100d;
		return val.intValue();
	}

	/**
	 * Public with a View parameter so it can serve as a click handler; it only finishes the
	 * activity.
	 */
	public void onCloseButtonClicked(View aView) {

		finish();
	}

	@Override
	protected void onResume() {

		// If the view is on a mailto: URL when the activity resumes, it steps back to the previous
		// page.
		super.onResume();
		String currentUrl = webView.getUrl();
		if (currentUrl != null && currentUrl.startsWith("mailto:"))
			webView.goBack();
	}
}
