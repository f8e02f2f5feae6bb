package com.galdador.baseObjects;

public class VariableStore extends com.galdador.logger.Utils.VariableStore {
    private static final long serialVersionUID = 8353114029733698119L;

    public VariableStore() {
        setRestHostUrl(com.galdador.logger.Utils.VariableStore.restHostUrl);
    }

}
