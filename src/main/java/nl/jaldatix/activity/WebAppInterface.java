/*
 * Exposes four methods to JavaScript in a web page through Android's @JavascriptInterface bridge.
 * Selected text is copied to the clipboard and shown in a short toast, a range mask is only
 * logged, and two message calls each show their text in a long toast. Every method uses the
 * context given at construction.
 */
package nl.jaldatix.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {
    Context mContext;

    /** Instantiate the interface and set the context */
    WebAppInterface(Context c) {
        mContext = c;
    }

    /** Copy the selected text from the web page to the clipboard and show it in a toast */
    @JavascriptInterface
    public void getText(String selectedText){
        Log.d("mytag"," WebAppInterface getText: "+selectedText);
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label describes the clip; the clipboard keeps just this one plain-text item, which
        // replaces any previous primary clip.
        ClipData myClip = ClipData.newPlainText("simple text", selectedText);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(mContext, selectedText, Toast.LENGTH_SHORT).show();
        Log.d("mytag","getText: "+selectedText);

    }

    @JavascriptInterface
    public void getRange(String mask){
        // Only logs the received mask; nothing else is done with it.
        Log.d("mytag","getRange: "+mask);


    }
    @JavascriptInterface
    public void postMessage(String message) {
        Log.d("mytag","message ----" + message);
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
    @JavascriptInterface
    public void showRemoveAlert(String message) {
        Log.d("mytag","message ----" + message);
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }


}
