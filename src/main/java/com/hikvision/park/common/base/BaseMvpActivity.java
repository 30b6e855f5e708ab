package com.hikvision.park.common.base;

/**
 * <p>
 * 类功能：   MVP 模式 Activity 的基类
 * </p>
 * The presenter is made and attached in initData, after the page is set up, and detached, with
 * its requests disposed, in onDestroy. loadData runs on the first onResume and again on each
 * later onResume for as long as it returns true.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    /**
     * dataLoaded never goes back to false for the activity's lifetime. reloadOnResume holds
     * loadData's last answer.
     */
    private boolean dataLoaded;
    private boolean reloadOnResume;

    /**
     * 创建 Presenter
     */
    public abstract P createPresenter();

    /**
     * 加载页面数据
     *
     * @return true 时每次回到页面都重新加载
     */
    protected abstract boolean loadData();

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // The presenter is made after initView and initPage, so it is still null while those run.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded || reloadOnResume) {
            // If the first loadData returns false, later resumes skip it. If it returns true,
            // every resume reloads until a call returns false.
            dataLoaded = true;
            reloadOnResume = loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs initData to have run; the presenter is made there.
        presenter.detachView();
        presenter.dispose();
    }
}
