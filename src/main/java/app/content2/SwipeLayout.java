/*
 * Relative layout that reads raw touch events, sorts them into drags, edge swipes and two-finger
 * pinches, and reports them to a fragment held through a weak reference. handleTouch keeps gesture
 * state from one event to the next: the down point, whether a swipe or a zoom is in progress, and
 * the starting pinch spacing. onInterceptTouchEvent and onTouchEvent both pass each event to
 * handleTouch and then to gestureDetector, and interception also claims a drag along the axis
 * chosen by gestureMode. gestureDetector and listenerRef must be assigned before the first touch,
 * and the referenced object must be a BaseSpeechFragment.
 */
package app.content2;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.galdador.logger.Utils.Utils;

import java.lang.ref.WeakReference;

public final class SwipeLayout extends RelativeLayout {


  public GestureDetector gestureDetector;

  public Point startPoint;
  public Boolean swiping;
  public Boolean zooming;
  public float downX;
  public float downY;
  public WeakReference listenerRef;
  /**
   * A value of 1 lets interception claim horizontal drags and 2 claims vertical ones; any other
   * value claims nothing extra.
   */
  public int gestureMode;
  /**
   * Finger spacing when a pinch began, compared at pointer-up to tell spreading from pinching.
   */
  private float zoomStartSpacing;

  public SwipeLayout(Context context){
    super(context);
  }


  /**
   * Distance in pixels between the first two pointers, so the event must hold at least two.
   * Example: pointers at (0, 0) and (30, 40) give 50.
   */
  public static float spacing(final MotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return (float) Math.sqrt((x * x) + (y * y));
  }

  public final boolean handleTouch(final MotionEvent event) {

    Boolean isHandled = false;
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    switch (action) {

      //single or multiple touch start, record it
      case MotionEvent.ACTION_DOWN:
        if(listenerRef.get() != null) {
          ((BaseSpeechFragment) listenerRef.get()).onFingerDown();
        }
        swiping = true;
        downX = event.getX();
        downY = event.getY();
        break;
      //more than one finger start, record it for pinch and zoom
      case MotionEvent.ACTION_POINTER_DOWN:
        // Only an exact second finger more than 10 px from the first starts a zoom.
        if (event.getPointerCount() == 2) {
          float distance = spacing(event);
          if (distance > 10f) {
            zooming = true;
            zoomStartSpacing = distance;
            if(listenerRef.get() != null) {
              ((BaseSpeechFragment) listenerRef.get()).onFingerZoom(distance);
            }
          }
        }
        break;

      case MotionEvent.ACTION_MOVE:

        if (event.getPointerCount() == 1) {
          float x = event.getX();
          float y = event.getY();
          if(listenerRef.get()  != null){
            ((BaseSpeechFragment) listenerRef.get()).onFingerMove(x, y);
          }
        } else if(event.getPointerCount() == 2) {
          if (zooming) {
            float spaceDisplacement = spacing(event);
            if (listenerRef.get() != null) {
              ((BaseSpeechFragment) listenerRef.get()).onFingerZoom(spaceDisplacement);
            }
          }
        }

        // After an up or cancel has reset the origin to -1, the next move starts a new swipe from
        // the current point.
        if (downX < 0 || downX < 0) {
          swiping = true;
          downX = event.getX();
          downY = event.getY();
        }

        break;

      case MotionEvent.ACTION_POINTER_UP:
        if (zooming) {
          float spaceDisplacement= spacing(event);
          if (spaceDisplacement > 10f && listenerRef.get() != null) {
            ((BaseSpeechFragment) listenerRef.get()).onZoom(spaceDisplacement > zoomStartSpacing);
          }
        }
        // Lifting one finger of a two-finger touch ends both the zoom and any swipe, so the up
        // that follows reports no swipe.
        zooming = swiping = false;
        break;

      case MotionEvent.ACTION_UP:

        if (swiping) {
          if(listenerRef.get() != null) {
            ((BaseSpeechFragment) listenerRef.get()).onSwipeStart(downX, downY);
          }
          // Travel is turned into dp by dividing by the device density, and it must pass 25 dp on
          // either axis.
          float downDiffX = (event.getX() - downX) / Utils.getDeviceDensity();
          float downDiffY = (event.getY() - downY) / Utils.getDeviceDensity();
          if(Math.abs(downDiffX) > 25 || Math.abs(downDiffY) > 25)
          {
            // A start within 10% of the window width from either side, or 5% of the height from
            // the top or bottom, counts as an edge swipe; with a width of 1080, downX below 108
            // qualifies. The larger axis and its sign pick the edge callback.
            if(downX < Utils.getWindowSize().x * 0.1 || downX > Utils.getWindowSize().x * 0.9 || downY < Utils.getWindowSize().y * 0.05 || downY > Utils.getWindowSize().y * 0.95) {
              if (Math.abs(downDiffX) > Math.abs(downDiffY)) {
                if(downDiffX > 0) {
                  if(listenerRef.get() != null) {
                    ((BaseSpeechFragment) listenerRef.get()).onScreenLeftBound(downDiffX, downDiffY, downX, downY);
                  }
                } else {
                  if(listenerRef.get() != null) {
                    ((BaseSpeechFragment) listenerRef.get()).onScreenRightBound(downDiffX, downDiffY, downX, downY);
                  }
                }
              } else {
                if(downDiffY > 0) {
                  if(listenerRef.get() != null) {
                    ((BaseSpeechFragment) listenerRef.get()).onScreenTopBound(downDiffX, downDiffY, downX, downY);
                  }
                } else {
                  if(listenerRef.get() != null) {
                    ((BaseSpeechFragment) listenerRef.get()).onScreenBottomBound(downDiffX, downDiffY, downX, downY);
                  }
                }
              }
            } else {
              // An interior swipe counts as horizontal only if it leads the vertical travel by
              // more than 20 dp. Anything else goes to the vertical callbacks by the sign of
              // downDiffY, so dx 30 and dy 15 reports onVerticalSwipePosDetected(15).
              if (Math.abs(downDiffX) > Math.abs(downDiffY) && Math.abs(downDiffX) - Math.abs(downDiffY) > 20) {
                if(downDiffX > 0) {
                  if(listenerRef.get() != null) {
                    // Only canPause and canPlay set the result, and every other gesture makes this
                    // method return false.
                    isHandled = ((BaseSpeechFragment) listenerRef.get()).canPause();
                  }
                } else {
                  if(listenerRef.get() != null) {
                    isHandled = ((BaseSpeechFragment) listenerRef.get()).canPlay();
                  }
                }
              } else {
                if(downDiffY > 0) {
                  if(listenerRef.get() != null) {
                    ((BaseSpeechFragment) listenerRef.get()).onVerticalSwipePosDetected(downDiffY);
                  }
                } else {
                  if(listenerRef.get() != null) {
                    ((BaseSpeechFragment) listenerRef.get()).onVerticalSwipeNegDetected(downDiffY);
                  }
                }
              }
            }
          }
        }
        swiping = false;
        downX = -1f;
        downY = -1f;
        break;

      case MotionEvent.ACTION_CANCEL:
        // Cancel tells the listener the finger lifted and clears the swipe without reporting any
        // gesture.
        if(listenerRef.get() != null) {
          ((BaseSpeechFragment) listenerRef.get()).onFingerUp();
        }
        swiping = false;
        downX = -1f;
        downY = -1f;

        break;
    }
    return isHandled;
  }


  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {

    boolean isUsed = handleTouch(event);
    isUsed |= gestureDetector.onTouchEvent(event);

    // startPoint lasts for one gesture: it is set on down and cleared on up or cancel, so the
    // distances below are measured from where the touch began.
    if(event.getAction() ==  MotionEvent.ACTION_DOWN) {
      startPoint = new Point((int)event.getX(), (int)event.getY());
    }else if(MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()){
      startPoint = null;
    }

    // If nothing has claimed the event, mode 1 intercepts after more than 10 dp of horizontal
    // travel that is over twice the vertical travel. Mode 2 intercepts after more than 50 dp of
    // vertical travel that is over twice the horizontal. At density 2, mode 1 claims xDis 30 px
    // with yDis 10 px.
    if(!isUsed && startPoint != null) {

      float xDis = Math.abs(startPoint.x - event.getX());
      float yDis = Math.abs(startPoint.y - event.getY());

      if (gestureMode == 1 && xDis > (Utils.getDeviceDensity() *  10)) {
        if(xDis >  yDis * 2) isUsed = true;
      }
      if(gestureMode == 2 && yDis > (Utils.getDeviceDensity() * 50)){
        if(yDis > xDis * 2) isUsed = true;
      }
    }

    return isUsed;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    boolean isUsed2 = handleTouch(ev);
    isUsed2 |= gestureDetector.onTouchEvent(ev);
    return isUsed2;
  }




}//class
