/*
 * Gives each activity a fixed onCreate sequence: register on the default event bus, read
 * parameters, set the data-binding layout and attach a view model, then call initImmersionBar,
 * initView, initData and initViewObservable in that order. Subclasses supply the layout id and may
 * supply the view model and its binding variable id; otherwise the view model is built by
 * reflection from the generic type arguments. Any exception in that sequence is logged and the
 * activity finishes, and onDestroy releases the binding and the event bus registration.
 */
package com.dalranex.enjoy4fun.base

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.game.base.utils.DeveloperLog
import com.game.base.utils.registerSafely
import com.game.base.utils.unregisterSafely
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus

/**
 * @description 基类Activity
 */
abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity(),
    IBaseView {
    companion object {
        private const val TAG = "TAGBaseActivity"
    }

    //ViewDataBinding
    protected lateinit var binding: V

    //ViewModel
    protected lateinit var viewModel: VM

    //ViewModel id
    private var viewModelId = 0

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    protected open fun initViewModelId(): Int {
        //默认不实现
        return 0
    }

    protected open fun initViewModel(): VM? {
        //默认不实现，子类可以重写
        return null

    }

    protected open fun initView() {
        //默认不实现，子类可以重写
    }

    override fun initData() {
        //默认不实现，子类可以重写
    }

    override fun initViewObservable() {
        //默认不实现，子类可以重写
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            EventBus.getDefault().registerSafely(this)
            //页面接受的参数方法
            initParam()
            //私有的初始化DataBinding和ViewModel方法
            initViewDataBinding(savedInstanceState)
            initImmersionBar()
            //初始化view
            initView()
            //界面数据初始化
            initData()
            //ViewModel与View的契约事件回调逻辑
            initViewObservable()

        } catch (e: Exception) {
            e.printStackTrace()
            DeveloperLog.LogD(TAG, "onCreate, Exception = $e")
            // A failing setup step closes the activity rather than leaving a half-built screen.
            finish()
        }
    }

    open fun initImmersionBar() {}

    override fun initParam() {
        //页面接受的参数方法
    }


    override fun onDestroy() {
        super.onDestroy()
        // A setup failure in onCreate can leave binding unset; unregister must still run.
        if (::binding.isInitialized) binding.unbind() //解除Databinding绑定
        EventBus.getDefault().unregisterSafely(this)
    }

    /**
     * Without the super call, nothing the superclass would store is written to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //不调用super，不保存页面状态
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewDataBinding(savedInstanceState: Bundle?) {
        //DataBindingUtil类需要在project的build中配置 dataBinding {enabled true }, 同步后会自动关联android.databinding包
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState))
        viewModelId = initViewModelId()
        // The view model is set and bound right after the layout, so initView and the later steps
        // can already read viewModel.
        ensureViewModel().let {
            viewModel = it
            binding.setVariable(viewModelId, viewModel)
        }

    }

    @Suppress("UNCHECKED_CAST")
    private fun ensureViewModel():VM{
        //1.尝试通过initViewModel方法初始化ViewModel
        val viewModelFromMethod = initViewModel()
        // A view model returned by the override takes priority and skips reflection.
        if (viewModelFromMethod != null) {
            return viewModelFromMethod
        }

        //2.从父类泛型参数中找到VM类型并反射创建
        val viewModelClass = sequence<Type> {
            // Walks from the runtime class up through every superclass, keeping each parameterized
            // generic superclass and picking the first type argument that is a class assignable to
            // BaseViewModel; for BaseActivity<SomeBinding, SomeViewModel> the binding argument
            // fails that check, so the view model class is chosen. If no argument qualifies, first
            // throws.
            var clazz: Class<*>? = this@BaseActivity.javaClass
            while (clazz != null) {
                yield(clazz.genericSuperclass)
                clazz = clazz.superclass
            }
        }
            .filter { it is ParameterizedType }
            .flatMap { (it as ParameterizedType).actualTypeArguments.asSequence() }
            .first { it is Class<*> && BaseViewModel::class.java.isAssignableFrom(it) } as Class<VM>

        // The chosen class needs a constructor taking exactly an Application; without one this
        // throws, and onCreate's catch then finishes the activity.
        return viewModelClass.getDeclaredConstructor(Application::class.java).newInstance(application)
    }
}
