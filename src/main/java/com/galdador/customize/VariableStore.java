package com.galdador.customize;

import android.view.View;
import android.view.ViewParent;

public class VariableStore extends com.galdador.baseObjects.VariableStore {
    private static final long serialVersionUID = -2524209793788799346L;
    private static boolean canSwipe;

    public VariableStore() {
        com.galdador.logger.Utils.Utils.setDevelopMode(Boolean.FALSE);
        getSkusDefined().put("SkuAllChannels1", "bwarchive_1m");
        getSkusDefined().put("SkuAllChannels3", "bwarchive_3m");
        getSkusDefined().put("SkuAllChannels12", "bwarchive_12m");
        getSkusDefined().put("android.test.purchased", "android.test.purchased");
    }

    @Override
    public String getConfigsString() {
        if (com.galdador.logger.Utils.Utils.getDevelopMode() || getForcePreviewMode()) {
            return "jD+uswQxDlOxkZf4ONfjMMDlsYJFSa4MvvNGvivAk1Adcv185aixCjU8CIvKrcBsQO/+Rf5cYgTD7OMC+BIJyLbQC1csrhMXGpdZNDVI1WOZQjSGH6mY3Eu+uXZ51MBZgIZYUFMcOfPnEd9M17Dm2iiTBscvEU8et4rkhjaJ3mUTEKJIQkqeqdkoEGpfOwTcf5J71q5uANu/qrQuqrAUMASVWqEHXf4tGbhs4DO6XDKALZU7opd7tMEVPMrcD+0WSv0mZAmyqVfFuEVeK1nSmEtVAP543mtglMJp+y9Dg5ExHgDXs5Zlmv1Oc+RB8Vn9X73ojr3cZUBz2vYMKbeV8ZYBBs5bkv54CqVziUW5XUikllhXA5gaPE2KPsaLDx4+olfvZWYoQgYKLf2LukhHPm4yksXM6SNUjz1yLZEm7cWzAZV4kInkIrHg7s9ZqGE+h4oDvg+7LOgGIsTlcZ6f9bjqQJYjyKu9nlkbrV4Ej22vnsje6o92ZY3FyJBBYLcRMk/bjFUwS6IM3/Sfuc1oY+Q+5ZqCCtIpSn2P5dR9FJ6TjShozFhMyO8nIq1M4DwHJ7eTq1knt2XbLJ8pcdr3R1AECtpXkTz66cUVMotZ1qQmhzR1QQBLIlRFdyFk9tOqmfbb+0JU3faX7f7nJJksijQKRcavsFQbJy9OPeO0mmHPSUHnrlicErGmx1g67LN97ca9Wh8hxDUvHZxRBjHhURjTR/phrYsh0virWGoYdpH5zHO3MA8V5s26NoRxf+VQ1LAHTwolVez4UxYVEIhMM4B7WwFfQzqwZmPuvO0c1dhnlVuKx1hcgDEygNgFTNbA";
        } else {
            return "j11Oh2Jn1tqOjOLdND6MSEb8gyqR7dzCSTrkdG3BpyRuhrO+4rVe9pVXVhu+KTlH9gfW5+GumeReGYVyZp8jWbmeQotL2JLZQpmEp4DXnvvyar5sSRYiZjNI29+k0TzjMIM9MiZQYliFvtwjfQLlKRBShvK+ie6bXDNUIWbkT4pNvkidcUHbh6UXs5qpCTPtZRuUcqZhKoHn1yXper/3CHxN7Juz1CQw952p/nuhNv7lzoHwyRdP6/3yDo/AEV0K47T+DU4+sr+MP4F4bFMGivcS7tQ4rMGGk5SrPXIWNupQtumrfo/wyJYWowilkinkjUK+qUMgiQh1pZqY6eE0+jRkBqo0vfWG9u+Uey1KKTvYNasiiw86i7wgZ8IdLmi2DDiLy54/6bWoSjTO6lNOABGZGBO0RCD2dSouuyO+lCbzsYdzcHUSVasDkFlmaPwzCO0ysUUoyEXksg941otq6KG7wgj9L1bzQFGQpHHmVYztpB/3qxAYktpDtZWmGsNrOKIn4EAUMQ7CaNcctxXHQYjv/13Pgobwl7IZI4gu95M0+vfAxu+G2Po8FdGaUQSAsCnqHk+0kBPgiw2cOq5gHEdvdiQw/PS50CHyzRFocktq765WFJKUNXsTQa7CWnd4Qr+gjY/tdkZpFcv3yUV/LX4VxK95n5/aAUWWicDk7M7NbtSRm/FbUX2wwi8gpFIhJ/BxVJXWqZUiqtnisa4dd0eCDpMpQgWHXppnCD3FU/q7XxxgRuhzhni8E7G8uBrJS4+l1A286ZkwcZff6mdz47F4fhlfeYGahLAknFlIld+KRzmV4PA7yP6TAlsHmcNyyHDj+nlmuQI1NdFPSNbniyWcGB34yRT0xoqkED7rUofs3oeVnDgXEFRc3C/R7x677NQsqteFaZyMC6cv4BjVc4b9o8ASX1n0UMxR/+68J4rp2WlFeR/pAvOeaC07lwhKB46AvdY3smmGatFHHo23ZW6UKDYX7pGyHjG9154/sAM11ud9/XafQRVuclDiEAmhCjkDxpBqhy5v5xhVtV7ZqIIXQwgBRBzKrRJL0e60OPsWEtMfiITtBfV6DVpH+MIV3ddbsFHe6jUBel1ZzwW/kY79YQl+cJloys59NqX6Fsg785ZfuR0MFlGApswdgD7Fkh5rTARmPl/9GhS6EP79NA==";
        }
    }

    @Override
    public boolean getForcePreviewMode() {
        return false;
    }

    public static int getHierarchyViewCount(View v) {
        int c = 0;
        if (v != null) {
            ViewParent vp = v.getParent();
            while (vp != null) {
                c += 1;
                vp = vp.getParent();
            }
        }
        return c;
    }

    public static boolean isCanSwipe() {
        return canSwipe;
    }

    public static boolean setCanSwipe(boolean vCanSwipe) {
        canSwipe = vCanSwipe;
        return canSwipe;
    }
}
