package com.obnerex.community.stash
