/*
 * Keeps screen state in a StateFlow and one-off events in a SharedFlow, with the initial state and
 * intent handling supplied by a subclass. sendIntent logs the intent and runs handleIntent in
 * viewModelScope. The handler can call reduceState to replace state atomically and emitEvent to
 * publish events.
 */
package com.vellevik.lib_base.base.mvi

import androidx.lifecycle.viewModelScope
import com.vellevik.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import markers.MviEffect
import markers.MviIntent
import markers.MviState
import app.util2.Logger2

/**
 * MVI ViewModel 基类
 *
 * 功能：
 * - 管理单向数据流（State、Intent、Effect）
 * - 提供意图分发机制
 * - 封装状态更新和副作用发送
 *
 * 使用示例：
 * ```
 * class LoginViewModel : BaseMviViewModel<LoginState, LoginIntent, LoginEffect>() {
 *
 *     override fun createInitialState(): LoginState = LoginState()
 *
 *     override suspend fun handleIntent(intent: LoginIntent) {
 *         when (intent) {
 *             is LoginIntent.Login -> {
 *                 // 处理登录逻辑
 *                 emitEvent(LoginEffect.ShowToast("登录成功"))
 *             }
 *         }
 *     }
 * }
 * ```
 */
abstract class BaseMviViewModel<S : MviState, I : MviIntent, E : MviEffect> : BaseViewModel() {

    companion object {
        const val TAG = "MviViewModel"
    }

    /**
     * 可变的状态流
     */
    private val mutableState: MutableStateFlow<S> = MutableStateFlow(createInitialState())
    /**
     * mutableState calls createInitialState while the base class is being constructed, before
     * subclass properties are initialized, so an override must not read them.
     */
    val state: StateFlow<S> = mutableState.asStateFlow()

    /**
     * 可变的副作用流
     */
    private val mutableEvents: MutableSharedFlow<E> = MutableSharedFlow(0, 16)
    /**
     * With replay 0, a late collector misses past events, and events sent while nobody collects
     * are dropped. Up to 16 events can be buffered for slow collectors.
     */
    val eventFlow: SharedFlow<E> = mutableEvents.asSharedFlow()

    /**
     * 初始化状态
     * 子类必须实现此方法来设置初始状态
     */
    abstract fun createInitialState(): S

    /**
     * 处理意图
     * 子类必须实现此方法来处理所有可能的意图
     */
    abstract suspend fun handleIntent(intent: I)

    /**
     * 发送意图
     */
    fun sendIntent(intent: I) {
        Logger2.log(TAG, "dispatch: ${intent::class.simpleName}")
        // Each intent gets its own coroutine, so handlers may overlap and finish out of order, and
        // they are cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            handleIntent(intent)
        }
    }

    /**
     * 发送副作用
     * 副作用用于一次性事件，如 Toast、导航等
     */
    suspend fun emitEvent(event: E) {
        mutableEvents.emit(event)
    }

    /**
     * 获取当前状态
     */
    fun getCurrentState(): S = mutableState.value

    /**
     * 更新状态
     * @param reducer 状态更新函数，接收当前状态，返回新状态
     */
    fun reduceState(reducer: (S) -> S) {
        // If another update lands between the read and compareAndSet, the loop retries, so the
        // reducer may run more than once and must not have side effects.
        var oldValue: S
        var newValue: S
        do {
            oldValue = mutableState.value
            newValue = reducer(oldValue)
        } while (!mutableState.compareAndSet(oldValue, newValue))
    }
}
