package com.hikvision.park.main.mine;

public interface MineTag {
}
