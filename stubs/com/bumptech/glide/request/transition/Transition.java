// Stand-in for Glide 4's Transition (com.bumptech.glide.request.transition.Transition): only what
// the app calls. The stand-in never animates: targets always get a null transition.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
