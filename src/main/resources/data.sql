INSERT IGNORE INTO Ini (iniKey, value) VALUES ('COMMENT_PAGE_SIZE', '10'), ('WEIXIN_REPLY_text', '您好，您的消息已收到'), ('WEIXIN_REPLY_event', '感谢您的关注');
