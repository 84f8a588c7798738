package com.salesforce.android.shared.markerlifecycle

/**
 * This class is used for marker beginnings.
 */
@Suppress("unused")
class Begin<out E>(internal val event: E?, internal val choice: BeginChoice?) {

    /**
     * These two constructors set exactly one of event or choice.
     */
    constructor(event: E): this(event, null)
    constructor(choice: BeginChoice): this(null, choice)

    /** This enum indicates how to react to interaction choices **/
    enum class BeginChoice {
        UseTracked, Discard;
    }

    /** This enum captures the tracking state. */
    enum class BeginState {
        NotTracking, Tracking;
    }
}
