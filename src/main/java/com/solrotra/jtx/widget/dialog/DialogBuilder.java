/*
 * Collects dialog settings through chained setters and builds the dialog in create. When a Class
 * is given, create calls that class's public constructor taking Object, float, two booleans and
 * two ints, by reflection. Without one, create builds a plain BaseFragDialog. Defaults are dim 1,
 * clicks not blocked, cancelable, no window animation and gravity 0.
 */
package com.solrotra.jtx.widget.dialog;

import androidx.annotation.StyleRes;

public class DialogBuilder<T> {

    private float dimAmount = 1F;
    private boolean clickBlocked = false;
    private boolean cancelable = true;
    private Object content;
    private int windowAnimations = 0; //Dialog 的 window 动画资源，需要自己定义
    private int gravity; //Dialog 的位置

    /**
     * Null after the no-argument constructor, which selects the BaseFragDialog path in create.
     */
    public Class<T> type;

    public DialogBuilder() {
    }

    public DialogBuilder(Class<T> type) {
        this.type = type;
    }

    public DialogBuilder<T> setContent(Object content) {
        this.content = content;

        return this;
    }

    public DialogBuilder<T> setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public DialogBuilder<T> setClickBlocked(boolean clickBlocked) {
        this.clickBlocked = clickBlocked;
        return this;
    }

    public DialogBuilder<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder<T> setWindowAnimations(@StyleRes int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    public DialogBuilder<T> setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * @return 根据自定义构造参数创建 T
     */
    public T create() {
        if (type != null) {
            try {
                // Boxed arguments match the primitive parameter types. A missing or non-public
                // constructor, or any exception thrown inside it, becomes a RuntimeException that
                // carries only the message.
                return type.getConstructor(Object.class, float.class, boolean.class, boolean.class, int.class, int.class)
                        .newInstance(content, dimAmount, clickBlocked, cancelable, windowAnimations, gravity);
            } catch (Exception e) {
                throw new RuntimeException("创建 " + type.getName() + " 失败，原因可能是构造参数有问题：" + e.getMessage());
            }
        }
        // Unchecked cast, which holds only when T is BaseFragDialog or one of its supertypes.
        return (T) BaseFragDialog.create(content, dimAmount, clickBlocked, cancelable, windowAnimations, gravity);
    }
}
