/*
 * Keeps three fixed composable lambdas for reuse: a loading placeholder for a subcomposed async
 * image and two popups that show PrivateDomainTrafficPopupComponent. The placeholder is an
 * extension on SubcomposeAsyncImageScope that takes the Loading state, which is the shape of the
 * loading slot in Coil's SubcomposeAsyncImage. It draws the same background whatever the scope or
 * state. The two popup renders build setting beans that differ only in contactType, 0 versus 1.
 * Getters expose the held lambdas, so each caller gets the same instance.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.norvovia.bean.PrivateDomainTrafficSettingBean

object PrivateDomainTrafficSingletons {
    private var subcomposeLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        {
            renderBackground()
        }
    private var popupLambdaC: @Composable () -> Unit = {
        renderSettingsPopup()
    }
    private var popupLambdaD: @Composable () -> Unit = {
        renderSecondPopup()
    }

    @Composable
    private fun renderBackground() {
        // Fills all the space the parent allows with one fixed solid color while the image loads.
        Box(Modifier.fillMaxSize().background(color = Color(0xFFEBF2FF)))
    }

    @Composable
    private fun renderSettingsPopup() {
        val bean = PrivateDomainTrafficSettingBean(
            contactType = 0,
            qrCodeUrl = "https://cdn.example/live/YOUR_APP_ID/upload/image/png/20260622/739046c79dbb4f308a6accf7fb7fa17b.png",
            title = "您好，我是您的专属会员顾问",
            desc = "添加我获取最新优惠资讯以及解答疑问",
            leadingWords = "请保存二维码到微信扫一扫",
            contactPhone = "10000000000"
        )
        // remember keeps one no-op lambda across recompositions, so the popup receives a stable
        // dismiss callback; dismissing changes no state here.
        val onDismiss = remember {
            {
                Unit
            }
        }
        PrivateDomainTrafficPopupComponent(bean, onDismiss)
    }

    @Composable
    private fun renderSecondPopup() {
        // The values match the first popup except for contactType 1, so the pair differs only in
        // the contact type handed to the component.
        val bean = PrivateDomainTrafficSettingBean(
            contactType = 1,
            qrCodeUrl = "https://cdn.example/live/YOUR_APP_ID/upload/image/png/20260622/739046c79dbb4f308a6accf7fb7fa17b.png",
            title = "您好，我是您的专属会员顾问",
            desc = "添加我获取最新优惠资讯以及解答疑问",
            leadingWords = "请保存二维码到微信扫一扫",
            contactPhone = "10000000000"
        )
        val onDismiss = remember {
            {
                Unit
            }
        }
        PrivateDomainTrafficPopupComponent(bean, onDismiss)
    }

    val getPopupLambdaC: @Composable () -> Unit get() = popupLambdaC
    val getPopupLambdaD: @Composable () -> Unit get() = popupLambdaD
    val getSubcomposeLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit get() = subcomposeLambda
}
