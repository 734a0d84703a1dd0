create table item (id bigint primary key, name varchar(32), deleted int default 0);
insert into item (id, name) values (1, 'a'), (2, 'b'), (3, 'c'), (4, 'd');
