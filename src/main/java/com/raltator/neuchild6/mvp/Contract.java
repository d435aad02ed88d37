/*
 * Defines the view and presenter roles. A presenter keeps the view it was built with and returns
 * it from getView() until detach() clears it, so callers must handle a null view after detach.
 */
package com.raltator.neuchild6.mvp;

/**
 * The view and presenter roles shared by the MVP screens.
 */
public interface Contract {

    interface View {
        void loadData();
    }

    /**
     * A view that is also handed its presenter.
     */
    interface View2<P> extends View {
        void attachPresenter(P presenter);
    }

    /**
     * Holds its view until detach; getView() is null after that.
     */
    class BasePresenter<V extends View> {
        private V view;

        public BasePresenter(V view) {
            this.view = view;
        }

        public V getView() {
            return view;
        }

        public void detach() {
            view = null;
        }
    }
}
