package com.pelrelia.logistics.minitms.widget.keyboard;

/**
 * 车牌键盘的回调。
 */
public interface OnKeyActionListener {
    /** 点击"完成"时回调, plate 为输入的整个车牌。 */
    void onFinish(String plate);

    /** 每输入或删除一个字符后回调, plate 为当前已输入的车牌。 */
    void onProcess(String plate);
}
