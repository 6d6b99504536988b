/*
 * A bottom sheet with one digit field and a confirm button; confirm hands the text to onConfirm,
 * and closing the sheet calls onDismiss. renderBindAgentIdDragHandle draws a grey 32 by 4 dp
 * rounded bar.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Sheet to bind an agent by its id (digits only, at most 11). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BindAgentIdPopup(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // Held with remember, so typed text survives recomposition but resets when the sheet leaves
    // composition.
    var text by remember { mutableStateOf("") }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White,
        dragHandle = BindAgentIdPopupComposableSingletonsKt.dragHandle,
    ) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it.filter(Char::isDigit).take(11) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            singleLine = true,
            placeholder = BindAgentIdPopupComposableSingletonsKt.placeholder,
            trailingIcon = if (text.isEmpty()) null else {
                { IconButton(onClick = { text = "" }) { BindAgentIdPopupComposableSingletonsKt.clearIcon() } }
            },
        )
        // Empty text does nothing, and confirming does not call onDismiss.
        Button(onClick = { if (text.isNotBlank()) onConfirm(text) }, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text("确认绑定")
        }
    }
}

@Composable
fun renderBindAgentIdDragHandle() {
    Box(Modifier.padding(vertical = 12.dp).size(32.dp, 4.dp).clip(RoundedCornerShape(2.dp)).background(Color(0xFFDDDFE5)))
}
