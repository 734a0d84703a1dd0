create table item (id bigint primary key, deleted int default 0);
insert into item (id) values (1), (2), (3), (4);
