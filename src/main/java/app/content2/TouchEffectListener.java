/*
 * Touch listener whose behaviour depends on a code. Code 0 dims the view to 0.3 alpha on press and
 * fades it back over 500 ms on release or cancel, without consuming the event. Code 1, for a
 * WebView, opens a YouTube watch page when the touched element's hit-test extra is a YouTube
 * thumbnail URL, and then consumes the touch. Any other code consumes every touch.
 */
package app.content2;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public final class TouchEffectListener implements View.OnTouchListener {

	public final int functionCode;
	public TouchEffectListener(int functionCode){
		this.functionCode= functionCode;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event){
		boolean result= false;
		switch (functionCode) {
			case 0:
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					view.setAlpha(0.3f);
				}else 	if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
					view.animate().alpha(1f).setDuration(500).start();
				}
				break;
			case 1:
				WebView webView = (WebView) view;
				  
				//Hit test result from WebView
				WebView.HitTestResult webViewHitTestResult = webView.getHitTestResult();
				 
				if (webViewHitTestResult != null){
					//get Link
					String link = webViewHitTestResult.getExtra();
					
					if (link != null){          
						// YouTube thumbnails open the video itself
						if (link.startsWith("http://i.ytimg.com/vi/")){
							String[] tmp;
							String vid= "";
							tmp = link.split("\\/");
							vid= tmp[4];
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + vid));
							view.getContext().startActivity(intent);
							result= true;
						}
					}
				}
				break;	
				
			default:
				result= true;
				break;
		}
		return result;
	}
		
}
