package com.obnerex.community.sdk
