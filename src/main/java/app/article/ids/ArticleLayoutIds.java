package app.article.ids;

import com.galdador.businessweek.reader.R;

/**
 * Names of the views that the article page (app.reader.ArticleFragment) looks up in phone_article;
 * Utils.checkResourceId checks a name against these fields.
 */
public final class ArticleLayoutIds {
	public static final int ll_Ad_Title = R.id.ll_Ad_Title;
	public static final int btn_read_web = R.id.btn_read_web;
	public static final int v_desc_part_line = R.id.v_desc_part_line;
	public static final int btn_play_pause = R.id.btn_play_pause;
	public static final int sb_music = R.id.sb_music;
	public static final int rl_media_play = R.id.rl_media_play;
}
