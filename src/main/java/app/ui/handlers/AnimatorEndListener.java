/*
 * Animator callback whose behaviour is picked by mode, and only the end callback does any work.
 * Modes 0 to 2 redraw the member page and then fade its scroll view back in. Any other mode closes
 * the settings activity and may start a follow-up activity. The two Object fields are cast
 * differently per mode, so the caller must pass matching types.
 */
package app.ui.handlers;

import android.animation.Animator;
import android.content.Intent;
import android.widget.ScrollView;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.ui.phone.Settings;

import app.tasks.TaskRunnable;

//////////////////////////////////////////////////////////////////
//
//						public final class AnimatorEndListener 
//		根據 mode 決定要執行 當 Animator.AnimatorListener 的行為
//////////////////////////////////////////////////////////////////
public final class AnimatorEndListener implements Animator.AnimatorListener {
	
	public final int mode;
	/**
	 * Mode 0 expects a TaskRunnable whose first field is a LoginHandler, modes 1 and 2 expect a
	 * MemberClickListener, and any other mode expects the Settings activity.
	 */
	public final Object  goneView2;
	/**
	 * Holds a ScrollView for modes 0 to 2; otherwise it holds an Intent to launch, or null to just
	 * close.
	 */
	public final Object showView2;
	
	public AnimatorEndListener( int _mode, Object _target ,Object _target2){
		super();
		this.mode=_mode;
		this.goneView2=_target;
		this.showView2=_target2;
		
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		switch ( mode ) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		switch ( mode ) {
		// Each fade-in clears the listener because the view's animator keeps its last listener, so
		// leaving this one attached would run this end logic again when the fade-in ends.
		case 0: //進入所有動畫結束後，開始顯示畫面
			((LoginHandler)((TaskRunnable)goneView2).first).member.drawPage();
			((ScrollView)showView2).animate().alpha(1).setDuration(500).setListener(null)
					.start();
			break;
		case 1: //進入所有動畫結束後，開始顯示畫面
			((MemberClickListener)this.goneView2).member.drawPage();
			((ScrollView)showView2).animate().alpha(1).setDuration(500).setListener(null)
					.start();
			break;
		case 2: //進入所有動畫結束後，開始顯示畫面
			((MemberClickListener)this.goneView2).member.drawPage();
			((ScrollView)showView2).animate().alpha(1).setDuration(500).setListener(null)
					.start();
			break;
		default: //退出動畫結束後 畫面切換 到別的activity
		Settings  activity=(Settings)goneView2;
		
		// If the activity is already finishing, the work is skipped, so the next activity is
		// started at most once per finish.
		if(!activity.isFinishing()){
		
		activity.finish();
		if(this.showView2!=null) {
			activity.startActivity((Intent)this.showView2
					);
		// The next activity fades in with no exit animation; without an Intent, both transitions
		// are turned off.
		activity.overridePendingTransition(R.anim.fade_in, 0);
		}//取消 overridependingtransition 
		else
		activity.overridePendingTransition(0, 0);
		}	
		break;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		switch ( mode ) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		}

	}

	@Override
	public void onAnimationStart(Animator animator) {
		switch ( mode ) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		}

	}

}
