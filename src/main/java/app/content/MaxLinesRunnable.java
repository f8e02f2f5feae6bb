/*
 * Caps an abstract TextView at as many lines as fit its current height, whatever action code it
 * was built with.
 */
package app.content;

import app.holder.ArticleViewHolder;

public final class MaxLinesRunnable implements Runnable
{
  public final int action;
  public final ArticleViewHolder holder;

  public MaxLinesRunnable(ArticleViewHolder paramContentViewHolder, int paramInt)
  {
    this.action = paramInt;
    this.holder = paramContentViewHolder;
  }

  @Override
  public final void run()
  {
    // limit the text to the number of lines that fit its height
    switch (this.action){
      case 0:
        // Integer division rounds down, so a 200px view with 48px lines gets 4 lines; before
        // layout the height is 0, which gives 0 and leaves the limit unchanged.
        int i = this.holder.tvAbstract.getHeight() / this.holder.tvAbstract.getLineHeight();
        if (i > 0) {
          this.holder.tvAbstract.setMaxLines(i);
        }
        break;
      default:
        int j = this.holder.tvAbstract.getHeight() / this.holder.tvAbstract.getLineHeight();
        if (j > 0) {
          this.holder.tvAbstract.setMaxLines(j);
        }
        break;
    }
  }
}
