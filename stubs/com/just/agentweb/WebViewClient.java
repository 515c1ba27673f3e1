// Stand-in for AgentWeb's WebViewClient: the plain android WebViewClient the app overrides.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
