package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap
