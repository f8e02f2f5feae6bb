/*
 * Value holder tied to a RoDataRepository kept in outer, with public expiredTime, exceeded, quota
 * and messageDetail fields. The constructor starts exceeded at 1 and quota at 0, while expiredTime
 * and messageDetail stay null.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseObject;

public class ROSectionManager$ROArticleQuota extends BaseObject
{

    public ROSectionManager$ROArticleQuota(RoDataRepository repository)
    {
        super();
        this.outer = repository;
        this.exceeded = Integer.valueOf(1);
        this.quota = Integer.valueOf(0);
    }

    private static final long serialVersionUID = 1L;
    public Long expiredTime;
    public Integer exceeded;
    public String messageDetail;
    final RoDataRepository outer;
    public Integer quota;
}
