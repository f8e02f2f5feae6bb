/*
 * One-method interface that is handed a SectionView through onSectionReady.
 */
package app.content.detail;

public interface SectionCallback
{
	public void onSectionReady(SectionView view);
}
