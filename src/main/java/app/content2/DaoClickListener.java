/*
 * Click handler that reads, at click time, the object stored under the savedDao tag of a view
 * captured at construction, and passes it with the clicked view and the fixed position to the
 * owner's bindContentView.
 */
package app.content2;

import android.view.View;

import com.galdador.logger.Utils.BaseDao;

public final class DaoClickListener implements View.OnClickListener {

	public final BaseContentFragment owner;
	public final View savedDaoView;
	public final int position;
	public DaoClickListener(BaseContentFragment owner, View savedDaoView, int position){
		this.owner= owner;
		this.savedDaoView= savedDaoView;
		this.position= position;
	}
	
	@Override
	public final void onClick(View clicked){
		BaseDao dao= (BaseDao) BaseContentFragment.getTaggedValue(savedDaoView, "savedDao");
		owner.bindContentView(clicked, dao, position);
	}
		
}
