package com.galdador.customize;

import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.BaseService;

public class BWService extends BaseService {

    @Override
    public ImplemetationHolder getImplemetationHolder() {
        return Utils.getUtilsInstance();
    }
}
