package com.salesforce.android.shared.markerlifecycle
