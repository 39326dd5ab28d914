/*
 * Inflates a data-binding layout chosen by the subclass, attaches a view model to it, runs the
 * setup hooks in a fixed order and keeps the fragment registered on the default EventBus while its
 * view exists. onCreate runs initParam. onCreateView inflates the binding from the id returned by
 * initContentView. onViewCreated then binds the view model and runs initView, initData and
 * initViewObservable before registering on the EventBus. Any exception in that sequence is logged
 * and the host activity is finished, and onDestroyView unbinds and unregisters.
 */
package com.dalranex.enjoy4fun.base

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.game.base.utils.DeveloperLog
import com.game.base.utils.registerSafely
import com.game.base.utils.unregisterSafely
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel> : Fragment(), IBaseView {
    companion object {
        private const val TAG = "BaseFragment"
    }

    /**
     * 用于访问当前ViewModel中的ObservableField,进行视图上的操作
     */
    protected lateinit var binding: V

    /**
     * ViewModel,用于逻辑处理,数据读写等操作
     */
    protected lateinit var viewModel: VM
    /**
     * Filled from initViewModelId in initViewDataBinding and used as the variable id handed to
     * binding.setVariable.
     */
    private var viewModelId: Int = 0

    // 子类重写， 用来设置ContentView布局
    abstract fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int

    // 子类重写，用来返回 viewModel
    protected open fun initViewModel(): VM? {
        return null
    }

    // 子类重写，用来返回初始化View.， viewModel 与 xml 中的绑定
    protected open fun initViewModelId(): Int {
        return 0
    }

    protected open fun initView() {}

    override fun initParam() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is lateinit and is first assigned here, so onViewCreated and onDestroyView
        // both depend on this having run; false leaves attaching the root to the fragment manager.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            initViewDataBinding(savedInstanceState)
            initView()
            initData()
            initViewObservable()

            // Registration is reached only if every hook above succeeded; a throw skips it and the
            // activity is finished instead.
            EventBus.getDefault().registerSafely(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
            DeveloperLog.LogD(TAG, "onViewCreated, Exception = $ex")
            // If the fragment is already detached, activity is null and nothing is finished.
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        EventBus.getDefault().unregisterSafely(this)
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    open fun initViewDataBinding(savedInstanceState: Bundle?) {
        viewModelId = initViewModelId()
        viewModel = ensureViewModel()
        // If the layout declares no variable with this id, setVariable returns false, and that
        // result is ignored here.
        binding.setVariable(viewModelId, viewModel)
    }

    override fun initData() {
        // A subclass that overrides initData without calling super loses the options menu.
        setHasOptionsMenu(true)
    }

    override fun initViewObservable() {}

    /**
     * 辅助方法，查找这个类型参数所需的 viewmodel，也就是泛型参数，如果泛型未找到则会报异常
     *
     * 此方法沿类继承链逐级向上查找泛型父类
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    private fun ensureViewModel(): VM {
        // For HomeFragment : BaseFragment<HomeBinding, HomeVM>, the walk yields
        // BaseFragment<HomeBinding, HomeVM>; HomeBinding is skipped as not a BaseViewModel and
        // HomeVM is chosen. If nothing matches, first throws, and onViewCreated catches it and
        // finishes the activity.
        return initViewModel() ?: sequence<Type?> {
            var clazz: Class<*>? = this@BaseFragment.javaClass
            while (clazz != null) {
                yield(clazz.genericSuperclass)
                clazz = clazz.superclass
            }
        }.filterIsInstance<ParameterizedType>()
            .flatMap { it.actualTypeArguments.asSequence() }
            .first { it is Class<*> && BaseViewModel::class.java.isAssignableFrom(it) }
            .let {
                @Suppress("UNCHECKED_CAST")
                val constructor = (it as Class<VM>).getDeclaredConstructor(Application::class.java)
                // The view model class must declare a constructor taking exactly one Application,
                // and requireActivity throws if the fragment is not attached.
                constructor.newInstance(requireActivity().application)
            }
    }
}
